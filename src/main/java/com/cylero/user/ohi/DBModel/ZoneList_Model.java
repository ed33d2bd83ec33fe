/*
 * Holds one zone with its values as text. Only id and name have setters, so a zone can also be
 * built by hand. toString returns the zone name, which is the text a plain adapter shows for the
 * row.
 */
package com.cylero.user.ohi.DBModel;

/**
 * A zone (city) of the service area, as api/server_last_data and api/zone_list send it.
 */
public class ZoneList_Model {

    private String zone_id;
    private String zone_name;
    private String city;
    private String status;
    private String tax;
    private String created_date;
    private String modify_date;
    /**
     * The name a map service uses for the zone is kept apart from the name shown to users.
     */
    private String google_zone_name;
    private String gst_tax;
    private String paytm_term_html;

    public String getZone_id() {
        return zone_id;
    }

    /**
     * The setters let code build a zone without parsed data, for example an entry with an id and a
     * name only.
     */
    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getCity() {
        return city;
    }

    public String getStatus() {
        return status;
    }

    public String getTax() {
        return tax;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public String getGoogle_zone_name() {
        return google_zone_name;
    }

    public String getGst_tax() {
        return gst_tax;
    }

    public String getPaytm_term_html() {
        return paytm_term_html;
    }

    /** The city spinners show each zone by its name. */
    @Override
    public String toString() {
        // Returns null if zone_name was never set, so the row shows whatever the adapter makes of
        // null.
        return zone_name;
    }
}
