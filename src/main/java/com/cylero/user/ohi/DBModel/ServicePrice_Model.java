/*
 * Holds the price terms of one service in one zone, keyed by zone_id and service_id, with every
 * charge, limit and percentage kept as text. There are getters and no setters, so values come only
 * from code that writes the fields directly. Parsing into numbers, and handling empty or missing
 * values, is left entirely to callers.
 */
package com.cylero.user.ohi.DBModel;

/**
 * The price of a service in a zone, as api/server_last_data sends it.
 */
public class ServicePrice_Model {

    private String price_id;
    private String zone_id;
    private String service_id;
    /**
     * Base, per-km, per-minute and booking charges are separate text values; nothing here combines
     * them into a fare.
     */
    private String base_charge;
    private String per_km_charge;
    private String per_minute_charge;
    private String booking_charge;
    private String minimum_fair;
    private String created_at;
    private String modify_date;
    private String status;
    /**
     * The minimum distance is text like the charges beside it.
     */
    private String minimum_km;
    private String sec_ride_per;
    private String paytm_offer;
    private String max_offer_amount;
    private String rental_time;
    private String allowance;
    /**
     * Token and tax limits come in pairs of a value and a maximum, all as text.
     */
    private String token_per;
    private String max_token;
    private String gst;
    private String max_tax;

    public String getPrice_id() {
        return price_id;
    }

    public String getZone_id() {
        return zone_id;
    }

    public String getService_id() {
        return service_id;
    }

    public String getBase_charge() {
        return base_charge;
    }

    public String getPer_km_charge() {
        return per_km_charge;
    }

    public String getPer_minute_charge() {
        return per_minute_charge;
    }

    public String getBooking_charge() {
        return booking_charge;
    }

    public String getMinimum_fair() {
        return minimum_fair;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getModify_date() {
        return modify_date;
    }

    public String getStatus() {
        return status;
    }

    public String getMinimum_km() {
        return minimum_km;
    }

    /**
     * This getter is spelled getsec_ride_per, lowercase after "get", unlike the others; callers
     * and any reflection-based mapping of getters must use that exact name.
     */
    public String getsec_ride_per() {
        return sec_ride_per;
    }

    public String getPaytm_offer() {
        return paytm_offer;
    }

    public String getMax_offer_amount() {
        return max_offer_amount;
    }

    public String getRental_time() {
        return rental_time;
    }

    public String getAllowance() {
        return allowance;
    }

    public String getToken_per() {
        return token_per;
    }

    public String getMax_token() {
        return max_token;
    }

    public String getGst() {
        return gst;
    }

    public String getMax_tax() {
        return max_tax;
    }
}
