/*
 * Handles taps on OneSignal notifications: notificationOpened logs the payload's additional data
 * and, only when an action button was pressed whose id, ignoring case, is neither clk_accpet nor
 * clk_decline, starts SplashActivity from the stored context.
 */
package com.cylero.user.ohi.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cylero.user.ohi.Activity.SplashActivity;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class OhiUserNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    Context mContext;

    public OhiUserNotificationOpenedHandler(Context context) {
        mContext = context;
    }

    /*This callback is fired when a notification is opened by tapping on it.*/
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;

        // A notification without additionalData logs "null".
        Log.e("TAG_PUSH_DATA", " = " + result.notification.payload.additionalData);

        // A plain tap on the notification body arrives with a different action type and launches
        // nothing here.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.e("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            // Accept and decline buttons do not open the app
            if (!result.action.actionID.equalsIgnoreCase("clk_accpet")
                    && !result.action.actionID.equalsIgnoreCase("clk_decline")) {

                Intent ohiCabInternalActivity = new Intent(mContext, SplashActivity.class);
                // NEW_TASK is required because mContext may not be an Activity; REORDER_TO_FRONT
                // brings an existing SplashActivity forward instead of stacking a new one.
                ohiCabInternalActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(ohiCabInternalActivity);
            }
        }
    }

}
