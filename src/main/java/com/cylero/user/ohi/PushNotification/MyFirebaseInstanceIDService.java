/*
 * Responds to Firebase instance ID token refreshes: onTokenRefresh builds a preferences helper
 * from the application context, fetches the current token and hands it straight to
 * sendRegistrationToServer.
 */
package com.cylero.user.ohi.PushNotification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Replaced with a fresh instance on every token refresh.
     */
    private SharedPreferencesUtility sharedPreferencesUtility;

    @Override
    public void onTokenRefresh() {
        sharedPreferencesUtility = new SharedPreferencesUtility(getApplicationContext());
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
