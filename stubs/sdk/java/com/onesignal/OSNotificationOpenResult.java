// Stand-in for OneSignal's OSNotificationOpenResult: the notification a user opened and the action taken.
package com.onesignal;

public class OSNotificationOpenResult {
    public final OSNotification notification;
    public final OSNotificationAction action;

    OSNotificationOpenResult(OSNotification notification, String actionId) {
        this.notification = notification;
        this.action = new OSNotificationAction(actionId);
    }
}
