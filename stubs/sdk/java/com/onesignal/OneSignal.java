// Stand-in for the OneSignal push SDK: no push server; deliver()/open() hand a notification to the handlers, the player id is system property onesignal.player_id (default a random UUID per process).
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static final String PLAYER_ID = System.getProperty("onesignal.player_id", UUID.randomUUID().toString());
    private static final List<OSSubscriptionObserver> observers = new ArrayList<>();
    private static NotificationReceivedHandler receivedHandler;
    private static NotificationOpenedHandler openedHandler;
    private static boolean initialized, subscribed;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
            initialized = true;
            register();
        }
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        observers.add(observer);
        register();
    }

    /** After init the device registers once, while an observer listens (as on a first run): the observers see unsubscribed -> subscribed. */
    private static void register() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized || subscribed || observers.isEmpty()) return;
                subscribed = true;
                OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(null, PLAYER_ID);
                for (OSSubscriptionObserver o : new ArrayList<>(observers)) o.onOSSubscriptionChanged(changes);
            }
        });
    }

    /** Hook for tests and the phone stand-in: a notification arrives while the app runs. */
    public static void deliver(JSONObject additionalData, String title, String body) {
        if (receivedHandler != null) receivedHandler.notificationReceived(new OSNotification(additionalData, title, body));
    }

    /** Hook for tests and the phone stand-in: the user taps a notification (actionId null) or one of its buttons. */
    public static void open(JSONObject additionalData, String actionId) {
        if (openedHandler != null) openedHandler.notificationOpened(new OSNotificationOpenResult(new OSNotification(additionalData, null, null), actionId));
    }
}
