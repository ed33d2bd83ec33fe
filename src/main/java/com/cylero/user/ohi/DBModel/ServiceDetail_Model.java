/*
 * Holds one car type with every value as text, including seat count, flags and dates. There are
 * getters but no setters, so the fields are filled only by code that writes them directly.
 */
package com.cylero.user.ohi.DBModel;

/**
 * A car type (service), as api/server_last_data sends it.
 */
public class ServiceDetail_Model {

    private String service_id;
    private String service_name;
    /**
     * The seat count is text; callers parse it before doing any arithmetic.
     */
    private String seat;
    private String color;
    private String icon;
    private String top_icon;
    private String gender;
    /**
     * The home page's booking rows compare a field of the same name with "3", "4" and "5" to
     * choose a details screen; here it is only stored.
     */
    private String is_taxi;
    private String created_date;
    private String modify_date;
    private String status;
    /**
     * Image details and description are kept as delivered, with no parsing.
     */
    private String image_details;
    private String description;

    public String getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getSeat() {
        return seat;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public String getTop_icon() {
        return top_icon;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_taxi() {
        return is_taxi;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public String getStatus() {
        return status;
    }

    public String getImage_details() {
        return image_details;
    }

    public String getDescription() {
        return description;
    }
}
