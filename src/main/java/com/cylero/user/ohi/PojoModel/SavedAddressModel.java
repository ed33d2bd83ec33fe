/*
 * Holds one place as five Strings, each with a getter and setter. Latitude and longitude must be
 * parsed, for example with Double.parseDouble, before use as coordinates; an empty or non-numeric
 * value would then throw NumberFormatException.
 */
package com.cylero.user.ohi.PojoModel;

/**
 * A saved place of the user as api/user_location_list gives it; the coordinates are kept as text.
 */
public class SavedAddressModel {

    /**
     * The id is a String, so compare it with equals.
     */
    private String locationID;
    private String address;
    private String tagName;
    private String latitude;
    private String longitude;

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
