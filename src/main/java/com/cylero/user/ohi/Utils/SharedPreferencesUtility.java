/*
 * Stores the signed-in user's profile, session flags and ride state as key-value pairs in one
 * private SharedPreferences file named after the app's package. Each setter writes its key with
 * commit(), which persists to disk before returning, so it blocks the calling thread. Each getter
 * returns an empty string or false when its key was never written. The instance keeps no cache of
 * its own, so several instances built from contexts of the same app read and write the same file.
 */
package com.cylero.user.ohi.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtility {

    /**
     * Opened once in the constructor, and every method below goes through it.
     */
    SharedPreferences sharedpref;

    public SharedPreferencesUtility(Context context) {
        sharedpref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Removes one key so the matching getter falls back to its default; for example, after
     * removing "user_id", getuser_id returns an empty string.
     */
    public void ClearPrefrenceKey(String key) {
        sharedpref.edit().remove(key).commit();
    }

    /**
     * Wipes every key in the file, including the login flag, so getLogedin returns false
     * afterwards.
     */
    public void ClearPreferences() {
        sharedpref.edit().clear().commit();
    }

    /**
     * Reports whether the key exists at all, which tells an unset value apart from a stored empty
     * string or false that the getters would return the same way.
     */
    public boolean CheckPreferences(String key) {

        if (sharedpref.contains(key)) {
            return true;
        } else {
            return false;
        }
    }


    public void setLogedin(boolean st) {
        sharedpref.edit().putBoolean("logedin", st).commit();
    }

    /**
     * Defaults to false, so a fresh install or a cleared file is treated as logged out.
     */
    public boolean getLogedin() {
        return sharedpref.getBoolean("logedin", false);
    }

    public String getLoginType() {
        return sharedpref.getString("login_type", "");
    }

    public void setLoginType(String st) {
        sharedpref.edit().putString("login_type", st).commit();
    }

    public String getuser_id() {
        return sharedpref.getString("user_id", "");
    }

    public void setuser_id(String st) {
        sharedpref.edit().putString("user_id", st).commit();
    }

    public String getfirstname() {
        return sharedpref.getString("firstname", "");
    }

    public void setfirstname(String st) {
        sharedpref.edit().putString("firstname", st).commit();
    }

    public String getlastname() {
        return sharedpref.getString("lastname", "");
    }

    public void setlastname(String st) {
        sharedpref.edit().putString("lastname", st).commit();
    }

    public String getemail() {
        return sharedpref.getString("email", "");
    }

    public void setemail(String st) {
        sharedpref.edit().putString("email", st).commit();
    }

    public String getgender() {
        return sharedpref.getString("gender", "");
    }

    public void setgender(String st) {
        sharedpref.edit().putString("gender", st).commit();
    }

    public String getmobile() {
        return sharedpref.getString("mobile", "");
    }

    public void setmobile(String st) {
        sharedpref.edit().putString("mobile", st).commit();
    }

    public String getauth_token() {
        return sharedpref.getString("auth_token", "");
    }

    public void setauth_token(String st) {
        sharedpref.edit().putString("auth_token", st).commit();
    }

    public String getimage() {
        return sharedpref.getString("image", "");
    }

    public void setimage(String st) {
        sharedpref.edit().putString("image", st).commit();
    }

    /**
     * Shares the refer_code key with getReferCode and setReferCode below, so both pairs read and
     * write the same value.
     */
    public String getrefer_code() {
        return sharedpref.getString("refer_code", "");
    }

    public void setrefer_code(String st) {
        sharedpref.edit().putString("refer_code", st).commit();
    }

    public String getstatus() {
        return sharedpref.getString("status", "");
    }

    public void setstatus(String st) {
        sharedpref.edit().putString("status", st).commit();
    }

    /**
     * Kept as a string rather than a boolean, so callers compare text, and an unset key yields an
     * empty string.
     */
    public String getis_block() {
        return sharedpref.getString("is_block", "");
    }

    public void setis_block(String st) {
        sharedpref.edit().putString("is_block", st).commit();
    }

    public String getLastUpdateDate() {
        return sharedpref.getString("data_last_update_date", "");
    }

    public void setLastUpdateDate(String st) {
        sharedpref.edit().putString("data_last_update_date", st).commit();
    }

    /**
     * Timing values such as this one are stored as strings, so callers must parse them and handle
     * the empty default when nothing was saved.
     */
    public String getDriverWaitTime() {
        return sharedpref.getString("wait_time", "");
    }

    public void setDriverWaitTime(String st) {
        sharedpref.edit().putString("wait_time", st).commit();
    }

    public String getIsRideStarted() {
        return sharedpref.getString("ride_started", "");
    }

    public void setIsRideStarted(String st) {
        sharedpref.edit().putString("ride_started", st).commit();
    }

    public String getCurrentTimeRideStart() {
        return sharedpref.getString("currenttimeridestart", "");
    }

    public void setCurrentTimeRideStart(String st) {
        sharedpref.edit().putString("currenttimeridestart", st).commit();
    }

    public String getRideOverTime() {
        return sharedpref.getString("rideovertime", "");
    }

    public void setRideOverTime(String st) {
        sharedpref.edit().putString("rideovertime", st).commit();
    }

    public String getStartRideBookindId() {
        return sharedpref.getString("start_ride_booking_id", "");
    }

    public void setStartRideBookindId(String st) {
        sharedpref.edit().putString("start_ride_booking_id", st).commit();
    }

    public String getBookingStatusOnRide() {
        return sharedpref.getString("Booking_Id", "");
    }

    public void setBookingStatusOnRide(String st) {
        sharedpref.edit().putString("Booking_Id", st).commit();
    }

    public String getBookingIdOnRide() {
        return sharedpref.getString("Booking_Status", "");
    }

    public void setBookingIdOnRide(String st) {
        sharedpref.edit().putString("Booking_Status", st).commit();
    }

    /**
     * Kept under token_id, separate from auth_token above, so the two values are set and cleared
     * independently.
     */
    public String gettoken() {
        return sharedpref.getString("token_id", "");
    }

    public void settoken(String st) {
        sharedpref.edit().putString("token_id", st).commit();
    }

    /**
     * Reads false until setDisclaimer(true) has been committed.
     */
    public boolean getDisclaimer() {
        return sharedpref.getBoolean("is_disclaimer", false);
    }

    public void setDisclaimer(boolean st) {
        sharedpref.edit().putBoolean("is_disclaimer", st).commit();
    }

    public String getDriverid() {
        return sharedpref.getString("driver_id", "");
    }

    public void setDriverid(String st) {
        sharedpref.edit().putString("driver_id", st).commit();
    }

    public String getZoneId() {
        return sharedpref.getString("zone_id", "");
    }

    public void setZoneId(String st) {
        sharedpref.edit().putString("zone_id", st).commit();
    }

    /**
     * Returns the same stored value as getrefer_code above.
     */
    public String getReferCode() {
        return sharedpref.getString("refer_code", "");
    }

    public void setReferCode(String st) {
        sharedpref.edit().putString("refer_code", st).commit();
    }
}
