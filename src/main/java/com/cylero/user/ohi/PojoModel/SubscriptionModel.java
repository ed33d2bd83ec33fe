/*
 * Holds one subscription plan as sixteen String fields, filled through setters and read through
 * getters, none of which checks or converts the value. Numbers, amounts, dates and the is_ flags
 * all stay as the text they were given, so any parsing or comparison is left to the code that
 * reads them.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * A page of SubscriptionActivity: one plan of api/subscription_plan_list, with the plan's whole JSON
 * kept for SubscriptionDetailsActivity.
 */
public class SubscriptionModel {

    private String plan_id;
    private String plan_name;
    private String details;
    private String plan_days;
    private String amount;
    /**
     * Kept as text, not a boolean, so a reader tests it by comparing strings; a null stays null
     * because the setter stores whatever it gets.
     */
    private String is_offer;
    private String max_ride;
    private String max_discount;
    private String discount_per;
    private String plan_image;
    private String term_and_condition;
    private String start_date;
    private String end_date;
    /**
     * Like is_offer, this flag is held as a String, and getIs_buy returns exactly what setIs_buy
     * stored, or null when it was never set.
     */
    private String is_buy;
    private String service_name;
    /**
     * The plan's JSON as one string; getSubscriptionDetails hands it back unparsed, so whoever
     * reads it must build a JSON object from it again.
     */
    private String subscriptionDetails;

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setPlan_days(String plan_days) {
        this.plan_days = plan_days;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIs_offer() {
        return is_offer;
    }

    public void setIs_offer(String is_offer) {
        this.is_offer = is_offer;
    }

    public void setMax_ride(String max_ride) {
        this.max_ride = max_ride;
    }

    public void setMax_discount(String max_discount) {
        this.max_discount = max_discount;
    }

    public void setDiscount_per(String discount_per) {
        this.discount_per = discount_per;
    }

    public String getPlan_image() {
        return plan_image;
    }

    public void setPlan_image(String plan_image) {
        this.plan_image = plan_image;
    }

    public void setTerm_and_condition(String term_and_condition) {
        this.term_and_condition = term_and_condition;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public void setSubscriptionDetails(String subscriptionDetails) {
        this.subscriptionDetails = subscriptionDetails;
    }
}
