/*
 * Receives Firebase Cloud Messaging messages, records some of them and shows them as system
 * notifications. onMessageReceived schedules a MyJobService job for any non-empty data payload,
 * stamps the current minute into stCurrentDate, then branches on the data field notification_id:
 * ids 0, 9, 10, 12, 14, 17 and 18 are also stored through DatabaseHelper, ids 5 and 6 update
 * ride-started state in SharedPreferencesUtility, and every listed id ends in sendNotification.
 * sendNotification posts a notification that opens SplashActivity, with a bundled sound or the
 * default tone chosen by the data field sound. Each message also re-registers a local broadcast
 * receiver that onDestroy removes.
 */
package com.cylero.user.ohi.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cylero.user.ohi.Activity.SplashActivity;
import com.cylero.user.ohi.R;
import com.cylero.user.ohi.StorageManager.DatabaseHelper;
import com.cylero.user.ohi.Utils.SharedPreferencesUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private SharedPreferencesUtility preferencesUtility;
    /**
     * Holds the latest formatted arrival time and is reused by every DatabaseHelper insert in the
     * same call; it lives on the instance, so if formatting ever threw, the insert would get the
     * previous message's time, or an empty string for the first message.
     */
    private String stCurrentDate="";

    /**
     * Like preferencesUtility, rebuilt from the application context at the start of each
     * onMessageReceived call, so neither exists before the first message arrives.
     */
    private DatabaseHelper mDBHelper;

    /**
     * Logs the message extra of any local broadcast with action custom-event-name; it is
     * registered at the end of onMessageReceived and removed in onDestroy.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String message = intent.getStringExtra("message");
            Log.d("receiver", "Got message: " + message);
        }
    };

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        mDBHelper = new DatabaseHelper(getApplicationContext());
        preferencesUtility = new SharedPreferencesUtility(getApplicationContext());
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
            // Any data payload schedules a job before notification_id is looked at, so messages
            // with unlisted ids or no notification block still schedule one.
            scheduleJob();
        }

        try {
            Calendar cal = Calendar.getInstance();
            System.out.println("Current time => " + cal.getTime());
            // The pattern keeps minute precision only, so two messages within the same minute are
            // stored with the same time.
            SimpleDateFormat simpleDateFormatCurrent = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            stCurrentDate = simpleDateFormatCurrent.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null && remoteMessage.getData().get("notification_id") != null) {
            // Reached only when both a notification block and a notification_id data field are
            // present; a data-only message skips every branch even with a valid id.
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            // A message without notification_id in its data, and ids not listed below, show
            // nothing.
            if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("0")) {

                // Stores the id, the data field message (not the notification body that is
                // displayed) and the minute stamp, then shows the notification; ids 9, 10, 12, 14,
                // 17 and 18 follow the same two steps.
                mDBHelper.InsertPushNotificationData(remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("message"), stCurrentDate);
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("2")) {

                // Ids 2, 3, 7, 8 and 11 only show the notification; nothing is stored.
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("3")) {

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("5")) {

                // The ride start time uses a different pattern from the minute stamp above,
                // day-first with seconds and in the default locale, so anything reading it back
                // gets that form.
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat currentTimedateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String currentTimeDate = currentTimedateFormat.format(cal.getTime());

                // The flag is stored as the string true rather than a boolean; the booking id
                // comes from the data field booking_id and is passed on as null if that field is
                // missing.
                preferencesUtility.setIsRideStarted("true");
                preferencesUtility.setCurrentTimeRideStart(currentTimeDate);
                preferencesUtility.setStartRideBookindId(remoteMessage.getData().get("booking_id"));

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("6")) {

                // Ending a ride only flips the flag to the string false; the start time and
                // booking id saved by id 5 are left in place.
                preferencesUtility.setIsRideStarted("false");

                Log.e(TAG, "end_done");
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);


            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("7")) {

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("8")) {

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("9")) {

                mDBHelper.InsertPushNotificationData(remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("message"), stCurrentDate);
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("10")) {

                mDBHelper.InsertPushNotificationData(remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("message"), stCurrentDate);
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("11")) {

                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("12")) {

                mDBHelper.InsertPushNotificationData(remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("message"), stCurrentDate);
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("14")) {

                mDBHelper.InsertPushNotificationData(remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("message"), stCurrentDate);
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);


            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("17")) {

                mDBHelper.InsertPushNotificationData(remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("message"), stCurrentDate);
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            } else if (remoteMessage.getData().get("notification_id").equalsIgnoreCase("18")) {

                mDBHelper.InsertPushNotificationData(remoteMessage.getData().get("notification_id"), remoteMessage.getData().get("message"), stCurrentDate);
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage);

            }
        }

        // Registered once per service: a second registration would deliver each broadcast twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // LocalBroadcastManager ignores unregistering a receiver it does not hold, so the first
        // message needs no special case before registering.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("custom-event-name"));

    }

    @Override
    public void onDestroy() {
        // Removes the receiver so the app-wide LocalBroadcastManager instance stops referring to
        // this destroyed service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // A new dispatcher backed by Google Play services is built on each call; the job sets only
        // a service and a tag, so trigger, constraints and retry behaviour are the builder's
        // defaults.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * All three branches build the same notification apart from the sound URI and post it with id
     * 0, so each new message replaces the previous one on screen instead of adding another.
     */
    private void sendNotification(String messageBody, RemoteMessage remoteMessage) {

        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and an identical intent give every notification the same PendingIntent,
        // which FLAG_ONE_SHOT lets fire once; an explicit mutability flag such as FLAG_IMMUTABLE
        // is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // Channels exist only from Android 8.0; creating one that already exists leaves its
        // importance as it was, so repeating this per message changes nothing. On those versions
        // the channel, not setSound or setPriority below, decides the sound and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }

        // Only a sound value of CuckooSound.mpeg, compared ignoring case, selects the bundled raw
        // resource; any other value, or no sound field at all, uses the default notification tone.
        if (remoteMessage.getData().containsKey("sound")) {

            if (remoteMessage.getData().get("sound").equalsIgnoreCase("CuckooSound.mpeg")) {


                // Builds an android.resource URI of the form scheme, package name, then the
                // resource's numeric id rather than its name.
                Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.cuckoosound);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, CHANNEL_ID)
                                .setSmallIcon(R.drawable.ic_onesignal_large_icon_default)
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setContentText(messageBody)
                                .setAutoCancel(true)
                                .setGroup(GROUP_KEY)
                                .setSound(soundUri)  //This sets the sound to play
                                .setPriority(Notification.PRIORITY_MAX)
                                .setContentIntent(pendingIntent);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(0, notificationBuilder.build());

            } else {


                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, CHANNEL_ID)
                                .setSmallIcon(R.drawable.ic_onesignal_large_icon_default)
                                .setContentTitle(getResources().getString(R.string.app_name))
                                .setContentText(messageBody)
                                .setAutoCancel(true)
                                .setGroup(GROUP_KEY)
                                .setSound(defaultSoundUri)  //This sets the sound to play
                                .setPriority(Notification.PRIORITY_MAX)
                                .setContentIntent(pendingIntent);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(0, notificationBuilder.build());
            }
        } else {


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_onesignal_large_icon_default)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setGroup(GROUP_KEY)
                            .setSound(defaultSoundUri)  //This sets the sound to play
                            .setPriority(Notification.PRIORITY_MAX)
                            .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0, notificationBuilder.build());
        }


    }

    /**
     * Every notification built in sendNotification joins this group.
     */
    static final String GROUP_KEY = "group_key_ohi_user";

    /**
     * Used both for the channel created in sendNotification and by every builder; the two must
     * match, or on Android 8.0 and later notifications would target a channel that was never
     * created.
     */
    static final String CHANNEL_ID = "ohi_user";
}
