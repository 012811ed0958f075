/*
 * Each time a broadcast arrives, it logs under its own tag whether the active network is connected
 * and, if so, its type name; it does not check the intent's action.
 */
package com.norrenia.videoijkplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Notes each change of the network connection.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getActiveNetworkInfo returns null when no network is active, which is logged as
        // disconnected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        Log.i("NetworkChangeReceiver", info != null && info.isConnected() ? "connected: " + info.getTypeName() : "disconnected");
    }
}
