/*
 * Handles OneSignal notifications by acting on their JSON additionalData only.
 * notificationReceived stamps the arrival time into PrefManager under notification_time, then
 * switches on notification_id: ids 0, 9, 10, 11, 12, 14, 17 and 18 are stored through
 * DatabaseHelper, 5 and 6 set or clear the ride-started state in SharedPreferencesUtility, and
 * other ids change nothing further. The three helpers are built once in the constructor from the
 * context passed in and reused for every notification.
 */
package com.cylero.user.ohi.PushNotification;

import android.content.Context;

import com.cylero.user.ohi.ServiceManager.PrefManager;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class OhiUserNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
  Context mContext;
  private SharedPreferencesUtility preferencesUtility;
  private PrefManager prefManager;
  private DatabaseHelper mDBHelper;


  public OhiUserNotificationReceivedHandler(Context context) {
    mContext = context;
    prefManager = new PrefManager(mContext);
    preferencesUtility = new SharedPreferencesUtility(mContext);
    mDBHelper = new DatabaseHelper(mContext);
  }

  /*
  This callback is fired when a notification is received while your app is in focus.
  */
  @Override
  public void notificationReceived(OSNotification notification) {
    JSONObject data = notification.payload.additionalData;

    // Without additionalData nothing is done, not even the notification_time update.
    if (data != null) {
      try {

        Calendar cal = Calendar.getInstance();
        // Unlike the Firebase messaging path, this stamp keeps seconds; the same string goes to
        // notification_time and to every database insert below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String stCurrentDate = simpleDateFormat.format(cal.getTime());
        prefManager.setString("notification_time",stCurrentDate);

        // optString returns an empty string for a missing key, so a notification without
        // notification_id matches no case instead of failing.
        String stNotificationId= data.optString("notification_id");
        String stMessage= data.optString("message");

        switch (stNotificationId){

          case "0":
            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;

          case "5":

            Calendar cal2 = Calendar.getInstance();
            // As in the Firebase messaging path, the ride start time is day-first with seconds in
            // the default locale; booking_id becomes an empty string when absent.
            SimpleDateFormat currentTimedateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String currentTimeDate = currentTimedateFormat.format(cal2.getTime());

            preferencesUtility.setIsRideStarted("true");
            preferencesUtility.setCurrentTimeRideStart(currentTimeDate);

            preferencesUtility.setStartRideBookindId(data.optString("booking_id"));

            break;

          case "6":
            preferencesUtility.setIsRideStarted("false");
            break;

          case "9":
            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;

          case "10":

            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;

          // Id 11 is stored here, whereas the Firebase messaging service only displays it.
          case "11":
            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;

          case "12":
            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;
          case "14":
            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;

          case "17":
            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;

          case "18":
            mDBHelper.InsertPushNotificationData(stNotificationId,stMessage,stCurrentDate);
            break;


        }


      } catch (Exception e) {
        // A failure in the preferences or database calls is only printed; a notification_time
        // already written stays in place.
        e.printStackTrace();
      }
    }
  }
}
