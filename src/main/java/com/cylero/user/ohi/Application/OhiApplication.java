package com.cylero.user.ohi.Application;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylero.user.ohi.API.Global_ServiceApi;
import com.cylero.user.ohi.PushNotification.OhiUserNotificationOpenedHandler;
import com.cylero.user.ohi.PushNotification.OhiUserNotificationReceivedHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.onesignal.OneSignal;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * The application object: it holds the app's one socket to the server (Global_ServiceApi.SOCKET_HOST),
 * starts Fresco and OneSignal, and hands the socket events the screens wait for on as local
 * broadcasts.
 */
public class OhiApplication extends Application {

    /**
     * Socket events handed on as local broadcasts: the event name is the broadcast action, and the
     * event's JSON goes into the extra named beside it (null: no extra).
     */
    private static final String[][] SOCKET_BROADCASTS = {
            {"NearBy_Car_List", "nearest_car_list"},
            {"User_Wait_For_Driver_Data", "user_wait_driver_data"},
            {"User_Ride_Request", "user_wait_driver_data"},
            {"Details_Activity_finish", null},
            {"Ride_Stop_Details", "ride_stop_details"},
    };

    private Socket mSocket;

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(this);

        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new OhiUserNotificationReceivedHandler(this))
                .setNotificationOpenedHandler(new OhiUserNotificationOpenedHandler(this))
                .init();

        try {
            mSocket = IO.socket(Global_ServiceApi.SOCKET_HOST);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (final String[] event : SOCKET_BROADCASTS) {
            mSocket.on(event[0], new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Intent intent = new Intent(event[0]);
                    if (event[1] != null && args.length > 0) {
                        intent.putExtra(event[1], String.valueOf(args[0]));
                    }
                    LocalBroadcastManager.getInstance(OhiApplication.this).sendBroadcast(intent);
                }
            });
        }
    }

    public Socket getSocket() {
        return mSocket;
    }

    /**
     * Sends an event with a JSON object to the server; socketId names this client, so that the
     * server answers it.
     */
    public void emit(String event, String json, String socketId) {
        try {
            JSONObject data = new JSONObject(json);
            data.put("socket_id", socketId);
            mSocket.emit(event, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
