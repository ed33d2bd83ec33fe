/*
 * Holds one care contact with every value as text, including ids, numbers, times and dates. All
 * fields are private with getters and no setters, so values can reach an instance only through
 * code that writes the fields directly.
 */
package com.cylero.user.ohi.DBModel;

/**
 * A customer-care contact, as api/server_last_data sends it.
 */
public class CareList_Model {

    /**
     * The id is text like every other field, so compare it with equals.
     */
    private String care_id;
    private String care_name;
    private String care_number;
    private String status;
    private String created_date;
    private String modify_date;
    private String address;
    private String care_time;
    private String languages;
    private String care_driver_time;
    private String care_driver_number;

    public String getCare_id() {
        return care_id;
    }

    public String getCare_name() {
        return care_name;
    }

    /**
     * The phone number stays text, so leading zeros or a plus sign are kept.
     */
    public String getCare_number() {
        return care_number;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public String getAddress() {
        return address;
    }

    public String getCare_time() {
        return care_time;
    }

    public String getLanguages() {
        return languages;
    }

    /**
     * Driver hours and number sit beside the care hours and number; they are read through separate
     * getters.
     */
    public String getCare_driver_time() {
        return care_driver_time;
    }

    public String getCare_driver_number() {
        return care_driver_number;
    }
}
