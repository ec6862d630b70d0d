/*
 * Stand-in for IAxisValueFormatter of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart),
 * which no registry here serves: gives the text of an axis label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
