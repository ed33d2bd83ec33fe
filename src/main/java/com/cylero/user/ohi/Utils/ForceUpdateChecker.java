package com.cylero.user.ohi.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * check whether a newer version is available to update
 * by checking remote config of firebase project
 * as well as the installed app version code
 * <p/>
 * the listener is notified if a force update exists
 * along with the store url
 */
public class ForceUpdateChecker {

    private static final String TAG = ForceUpdateChecker.class.getSimpleName();


    /**
     * Each key must match a parameter name set in the Firebase console; an unknown key reads as
     * false, "" or 0.
     */
    public static final String KEY_UPDATE_REQUIRED = "user_force_update_required";
    public static final String KEY_CURRENT_VERSION = "user_force_update_current_version";
    public static final String KEY_CURRENT_VERSION_CODE = "user_force_update_current_version_code";
    public static final String KEY_UPDATE_URL = "user_force_update_store_url";

    private final Context context;
    private final OnUpdateNeededListener onUpdateNeededListener;

    public static Builder with(Context context) {
        return new Builder(context);
    }


    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }


    /**
     * Reads whatever values Remote Config currently holds and does no fetch or activate itself, so
     * fetching must be done before this call. The listener runs on the calling thread before
     * check() returns.
     */
    public void check() {

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        //Boolean type value from firebase console to get
        //whether update is required or not
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {

            //current version name of the app, read but not used
            remoteConfig.getString(KEY_CURRENT_VERSION);
            //update your app update url in playstore
            final String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
            //current version code of app which got updated
            final long currentVersionCode = remoteConfig.getLong(KEY_CURRENT_VERSION_CODE);


            // If the remote code is missing it reads as 0, so no update is reported. If the
            // package lookup fails, the installed code reads as 0, so any positive remote code
            // reports one. Example: installed 12 and remote 13 notify; 13 and 13 do not.
            if (getAppVersioCode(context) < currentVersionCode) {

                //to notify new version available
                if (onUpdateNeededListener != null) {
                    onUpdateNeededListener.onUpdateNeeded(updateUrl);
                }

            }
        }


    }


    /**
     * Strips letters and hyphens, so "1.4.2-beta" becomes "1.4.2". Returns "" if the package
     * lookup fails.
     */
    private String getAppVersion(Context context) {

        String result = "";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
            System.out.println("result.." + result);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }


    /**
     * Returns 0 when the package lookup fails.
     */
    private long getAppVersioCode(Context context) {

        long result = 0;

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
            System.out.println("result.." + result);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }


    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    public static class Builder {

        private final Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {

            return new ForceUpdateChecker(context, onUpdateNeededListener);

        }

        /**
         * Builds and checks at once, then returns the checker so check() can be run again later.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }
}
