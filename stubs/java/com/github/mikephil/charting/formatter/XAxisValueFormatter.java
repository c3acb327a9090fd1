/*
 * Stand-in for MPAndroidChart's v2 x-label formatter (com.github.mikephil.charting.formatter.
 * XAxisValueFormatter), not served here: LineChart asks it for the text of each x label.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {

    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
