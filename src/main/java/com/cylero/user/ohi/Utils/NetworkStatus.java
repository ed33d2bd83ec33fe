package com.cylero.user.ohi.Utils;

import android.content.Context;

import com.cylero.user.ohi.API.Global_ServiceApi;

/**
 * Whether the device is online, as Global_ServiceApi.isInternetOn tells it.
 */
public class NetworkStatus {

    public static boolean getConnectivityStatus(Context context) {
        return Global_ServiceApi.isInternetOn(context);
    }
}
