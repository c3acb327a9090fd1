/*
 * Stand-in for MPAndroidChart's v2 line data (com.github.mikephil.charting.data.LineData), not served
 * here: the x labels (one per x index, added with addXValue), the data sets and the value text colour.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> xVals = new ArrayList<>();
    private final List<LineDataSet> dataSets = new ArrayList<>();
    private int valueTextColor = Color.BLACK;

    public LineData() {
    }

    public void addXValue(String xVal) {
        xVals.add(xVal);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public void addDataSet(LineDataSet set) {
        if (set != null) {
            dataSets.add(set);
        }
    }

    /** The data set at that index, or null when there is none. */
    public LineDataSet getDataSetByIndex(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public void addEntry(Entry e, int dataSetIndex) {
        LineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set != null && e != null) {
            set.addEntry(e);
        }
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
