/*
 * Stand-in for MPAndroidChart's y axis (com.github.mikephil.charting.components.YAxis, v2), not served
 * here: which side it belongs to and an optional fixed maximum (setAxisMaxValue); otherwise the chart
 * scales it to the data, starting at zero.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean customAxisMax;
    private float axisMaxValue;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisMaxValue(float max) {
        this.customAxisMax = true;
        this.axisMaxValue = max;
    }

    public boolean hasCustomAxisMax() {
        return customAxisMax;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
