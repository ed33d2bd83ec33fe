/*
 * Plain holder of five String fields, each with a getter and setter and no checks, so null and
 * empty values pass through unchanged.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * An offer of a city, as api/offer_list sends it.
 */
public class OfferModel {

    /**
     * The id is text too, so two offers' ids compare with equals, not ==.
     */
    private String offer_id;
    private String zone_name;
    private String offer_title;
    private String description;
    private String image;

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
