/*
 * Answers connectivity questions from the active network's info; a null context, an absent
 * connectivity service or no active network all read as not connected.
 */
package com.valbero.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStatusUtil {

    private static NetworkInfo info(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean queryNetWork(Context context) {
        NetworkInfo ni = info(context);
        return ni != null && ni.isConnected();
    }

    /**
     * Delegates unchanged to queryNetWork, so both names always give the same answer.
     */
    public static boolean getNetworkConnectionStatus(Context context) {
        return queryNetWork(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo ni = info(context);
        // A connection over mobile data answers false; only an active, connected Wi-Fi network
        // answers true.
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
