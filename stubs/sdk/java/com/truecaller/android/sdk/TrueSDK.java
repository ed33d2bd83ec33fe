// Stand-in for the Truecaller sign-in SDK: usable only when system property truecaller.profile = "firstName,lastName,phoneNumber,email" (e.g. "Asha,Patel,+919876543210,asha@example.com"); the profile is shared at once, no consent screen.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

public class TrueSDK {
    private static TrueSDK instance;
    private final TrueSdkScope scope;

    private TrueSDK(TrueSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    public static TrueSDK getInstance() {
        return instance;
    }

    public boolean isUsable() {
        return System.getProperty("truecaller.profile") != null;
    }

    public void getUserProfile(Activity activity) {
        String setting = System.getProperty("truecaller.profile");
        if (setting == null) {
            scope.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_NOT_USABLE));
            return;
        }
        String[] parts = (setting + ",,,").split(",", -1);
        TrueProfile profile = new TrueProfile();
        profile.firstName = parts[0].trim();
        profile.lastName = parts[1].trim();
        profile.phoneNumber = parts[2].trim();
        profile.email = parts[3].trim().isEmpty() ? null : parts[3].trim();
        scope.callback.onSuccessProfileShared(profile);
    }

    /** The profile is answered in getUserProfile, so no activity result belongs to this SDK. */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        return false;
    }
}
