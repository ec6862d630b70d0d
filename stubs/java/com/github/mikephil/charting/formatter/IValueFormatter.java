/*
 * Stand-in for IValueFormatter of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which
 * no registry here serves: gives the text drawn over each point.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
