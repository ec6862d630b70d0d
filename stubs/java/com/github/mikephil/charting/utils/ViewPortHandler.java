/*
 * Stand-in for ViewPortHandler of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which
 * no registry here serves: the area of the chart that the data is drawn in.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
