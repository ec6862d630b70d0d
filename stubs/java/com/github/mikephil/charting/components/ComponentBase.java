/*
 * Stand-in for ComponentBase of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no
 * registry here serves: whether a chart component (axis, legend, description) is drawn, and its
 * text colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
