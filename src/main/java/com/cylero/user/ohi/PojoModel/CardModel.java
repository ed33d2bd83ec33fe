/*
 * Mutable holder for one saved card, filled field by field through setters, with every value, the
 * expiry month and year included, kept as a String and never parsed or checked. Getters exist only
 * for the id, type, name and number, so the user id, creation date, status, expiry and Stripe card
 * id can be set but not read back through this class.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * A saved payment card as the card list answer gives it; card_number holds only the last digits.
 */
public class CardModel {

    private String card_id;
    private String user_id;
    private String card_type;
    private String created_date;
    private String status;
    /**
     * Month and year are stored apart and never combined here, so showing an expiry such as 8/2028
     * is left to the caller.
     */
    private String card_expiry_month;
    private String card_expiry_year;
    private String card_name;
    private String card_number;
    private String stripeCardID;

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCard_expiry_month(String card_expiry_month) {
        this.card_expiry_month = card_expiry_month;
    }

    public void setCard_expiry_year(String card_expiry_year) {
        this.card_expiry_year = card_expiry_year;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setStripeCardID(String stripeCardID) {
        this.stripeCardID = stripeCardID;
    }
}
