/*
 * Stand-in for Legend of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no
 * registry here serves: the legend of the data set labels, drawn under the chart while enabled.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
