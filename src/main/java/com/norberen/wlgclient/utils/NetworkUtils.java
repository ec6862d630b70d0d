package com.norberen.wlgclient.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network connection.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** A network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** A network is being connected. */
    public static boolean getLoadingState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting() && !info.isConnected();
    }

    /** No network at all. */
    public static boolean getEmptyState(Context context) {
        return activeNetwork(context) == null;
    }

    /** A network is there but could not be connected. */
    public static boolean getFailedState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && !info.isConnectedOrConnecting();
    }
}
