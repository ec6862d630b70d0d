/*
 * Stand-in for XAxis of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the x axis settings, drawn above the chart unless placed at the bottom.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
