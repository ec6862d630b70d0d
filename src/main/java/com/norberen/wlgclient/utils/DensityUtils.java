package com.norberen.wlgclient.utils;

import android.content.Context;

/**
 * Converts dp to pixels for the device's screen density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
