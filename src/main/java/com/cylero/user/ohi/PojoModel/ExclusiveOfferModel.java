/*
 * Holds five String values, each with a getter and setter and no logic. exclusiveOfferDetail is
 * one more String beside the others, and nothing here keeps it in step with them.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * A page of the dashboard's exclusive offers: a plan of api/subscription_plan_list, with the whole
 * plan JSON kept for SubscriptionDetailsActivity.
 */
public class ExclusiveOfferModel {

    private String image;
    private String details;
    private String plan_name;
    /**
     * is_offer is kept as text, so callers compare strings rather than booleans.
     */
    private String is_offer;
    private String exclusiveOfferDetail;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getIs_offer() {
        return is_offer;
    }

    public void setIs_offer(String is_offer) {
        this.is_offer = is_offer;
    }

    public String getExclusiveOfferDetail() {
        return exclusiveOfferDetail;
    }

    public void setExclusiveOfferDetail(String exclusiveOfferDetail) {
        this.exclusiveOfferDetail = exclusiveOfferDetail;
    }
}
