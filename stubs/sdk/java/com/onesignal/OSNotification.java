// Stand-in for OneSignal's OSNotification: the payload of a delivered notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    public final Payload payload = new Payload();

    public static class Payload {
        public JSONObject additionalData;
        public String title, body;
    }

    OSNotification(JSONObject additionalData, String title, String body) {
        payload.additionalData = additionalData;
        payload.title = title;
        payload.body = body;
    }
}
