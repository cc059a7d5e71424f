/*
 * Wraps the system ConnectivityManager to report whether the active network is connected;
 * getInstance builds a new wrapper on every call, so nothing is kept between checks.
 */
package com.soldavex.television.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network right now.
 */
public class NetworkUtil {

    private final ConnectivityManager connectivityManager;

    private NetworkUtil(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkUtil getInstance(Context context) {
        return new NetworkUtil(context);
    }

    public boolean haveNetworkConnection() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
