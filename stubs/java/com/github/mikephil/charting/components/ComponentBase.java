/*
 * Stand-in for MPAndroidChart's component base (com.github.mikephil.charting.components.ComponentBase,
 * PhilJay/MPAndroidChart v2), which is only on JitPack and not served here: whether a chart part
 * (axis, legend) is drawn, and its text colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
