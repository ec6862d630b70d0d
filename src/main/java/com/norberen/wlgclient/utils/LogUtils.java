package com.norberen.wlgclient.utils;

import android.util.Log;

/**
 * Debug log of the app, under one tag.
 */
public class LogUtils {

    private static final String TAG = "wlgclient";

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
