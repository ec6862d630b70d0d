/*
 * Shows a short toast from any thread: directly on the main thread, otherwise posted to a Handler
 * bound to the main Looper. The application context keeps a pending toast from holding an
 * Activity.
 */
package com.norberen.wlgclient.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. A call from a background thread is shown on the main thread.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, final String message) {
        final Context appContext = context.getApplicationContext();
        // A Toast needs a Looper thread; this check decides whether posting is needed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
