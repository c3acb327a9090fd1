/*
 * Stand-in for MPAndroidChart's legend (com.github.mikephil.charting.components.Legend, v2), not served
 * here: a coloured square and the label of each data set, drawn by LineChart under the x axis.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
