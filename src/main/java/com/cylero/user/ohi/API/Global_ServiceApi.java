/*
 * Builds the server endpoint URLs from host settings when the class loads and offers stateless
 * static helpers: card text encryption with a random IV prefix, email format checks and a
 * connection-type check.
 */
package com.cylero.user.ohi.API;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;

import com.cylero.user.ohi.Utils.CryptLib;

public class Global_ServiceApi {

    /**
     * The hosts are settings (Java system properties ohi.api.host, ohi.socket.host and
     * ohi.google.host), so that a run can point the app at a server on this machine.
     */
    public static final String API_HOST = System.getProperty("ohi.api.host", "https://service.example:3000/");

    /**
     * Defaults to API_HOST, so overriding ohi.api.host alone also moves the socket; all hosts are
     * read once at class initialisation.
     */
    public static final String SOCKET_HOST = System.getProperty("ohi.socket.host", API_HOST);

    public static final String GOOGLE_HOST = System.getProperty("ohi.google.host", "https://maps.googleapis.com/");

    /**
     * Paths are appended directly, so API_HOST must end in a slash.
     */
    public static final String OFFER_LIST = API_HOST + "api/offer_list";

    public static final String SUBSCRIPTION_LIST = API_HOST + "API/subscription_plan_list";
    public static final String API_IMAGE_HOST = API_HOST + "img/";

    public static final String UPDATE_ONE_SIGNAL_ID = API_HOST + "api/update_token";

    public static final String SHARE_LINK = "https://service.example/admin/#/track/";


    /**
     * Derives the key with CryptLib.SHA256 of the IV followed by strKey, passes IV plus key as the
     * third encrypt argument, and prepends the IV to the result; any exception yields null.
     */
    public static String EncryptCard(String strCardName, String strKey) {
        CryptLib _crypt;
        String key, iv, ivAndKey, encrypted = null;

        try {
            _crypt = new CryptLib();
            iv = CryptLib.generateRandomIV(16);
            ivAndKey = iv + strKey;
            key = CryptLib.SHA256(ivAndKey, 32);//32 bytes = 256 bit
            encrypted = iv + _crypt.encrypt(strCardName, key, ivAndKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return encrypted;
    }

    /**
     * Null or empty input is false; otherwise the whole text must match Android's email pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Only Wi-Fi and mobile count, so an active Ethernet link returns false.
     */
    public static final boolean isInternetOn(Context context) {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();

        // Check for network connections
        if ( activeNetworkInfo != null &&
                (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                        activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {

            return true;

        }

        return false;
    }

}
