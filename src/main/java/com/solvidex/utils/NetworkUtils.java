/*
 * Derives the connection state from the active network that ConnectivityManager reports.
 * getConnectivityStatusCode reduces it to one of the three TYPE codes, and
 * getConnectivityStatusString maps that code to a sentence for the user, so the two always agree.
 */
package com.solvidex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state; the codes are stored in the NETWORK_STATUS setting.
 */
public class NetworkUtils {

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network, so callers get false or
        // TYPE_NOT_CONNECTED rather than a NullPointerException.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static int getConnectivityStatusCode(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting counts as not connected.
        if (info == null || !info.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any connected network that is not Wi-Fi, such as ethernet or a VPN, also falls through
        // to TYPE_MOBILE.
        return TYPE_MOBILE;
    }

    public static String getConnectivityStatusString(Context context) {
        int status = getConnectivityStatusCode(context);
        if (status == TYPE_WIFI) {
            return "Wifi enabled";
        } else if (status == TYPE_MOBILE) {
            return "Mobile data enabled";
        }
        return "Not connected to Internet";
    }
}
