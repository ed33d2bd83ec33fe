/*
 * Plain holder for one bought plan: seventeen String fields set one by one with no checks. Only
 * active date, amount, plan name, expiry date, status and subscriptionDetails have getters; the
 * rest, such as days, max_ride and discount_per, can be set but not read back through this class.
 * subscriptionDetails is one separate String, and nothing here keeps it in step with the other
 * fields. Counts, amounts and percentages all stay as text, so any arithmetic on them needs
 * parsing first.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * A row of the subscription history (api/subscription_history), with the row's whole JSON kept for
 * SubscriptionDetailsActivity.
 */
public class SubscriptionHistoryModel {

    private String sub_buy_id;
    private String plan_id;
    private String active_date;
    private String payment_type;
    private String amount;
    private String plan_name;
    private String details;
    private String days;
    private String max_ride;
    private String max_discount;
    private String discount_per;
    private String image;
    private String term_and_condition;
    /**
     * expiry_date and active_date are plain text, so comparing them or deciding whether a plan has
     * run out needs parsing by the caller.
     */
    private String expiry_date;
    /**
     * status holds whatever text its setter received; no set of values is enforced here.
     */
    private String status;
    private String service_name;
    private String subscriptionDetails;

    public void setSub_buy_id(String sub_buy_id) {
        this.sub_buy_id = sub_buy_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getActive_date() {
        return active_date;
    }

    public void setActive_date(String active_date) {
        this.active_date = active_date;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDays(String days) {
        this.days = days;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setTerm_and_condition(String term_and_condition) {
        this.term_and_condition = term_and_condition;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
