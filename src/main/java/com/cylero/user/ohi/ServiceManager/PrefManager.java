package com.cylero.user.ohi.ServiceManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small preferences store of the push handlers, apart from the session's
 * SharedPreferencesUtility (it keeps notification_time, the arrival time of the last push).
 */
public class PrefManager {

    SharedPreferences sharedpref;

    public PrefManager(Context context) {
        sharedpref = context.getSharedPreferences(context.getPackageName() + ".push", Context.MODE_PRIVATE);
    }

    public void setString(String key, String value) {
        sharedpref.edit().putString(key, value).commit();
    }
}
