/*
 * Stand-in for the zxing-library of uuzuche / yipianfengye (cn.yipianfengye.android:zxing-library),
 * which no registry here serves: initDisplayOpinion reads the screen's size and density that the
 * scanner screens lay out with.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
