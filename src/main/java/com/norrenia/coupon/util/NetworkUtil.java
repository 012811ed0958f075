/*
 * Reports whether the device has a connected network, and of which type, as read from the system
 * ConnectivityManager.
 */
package com.norrenia.coupon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    /**
     * -1 lies outside the ConnectivityManager.TYPE_* values, which start at 0, so callers can tell
     * it apart from a real type.
     */
    public static final int TYPE_NOT_CONNECTED = -1;

    /** The connected network's type (ConnectivityManager.TYPE_*), else TYPE_NOT_CONNECTED. */
    public static int getConnectivityStatus(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : TYPE_NOT_CONNECTED;
    }
}
