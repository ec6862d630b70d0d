/*
 * Stand-in for YAxis of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no registry
 * here serves: the settings of the left or right y axis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
