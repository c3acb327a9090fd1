package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the schedule screen's meeting-option layouts (the option rows' log tags name it).
 */
public abstract class ZMBaseMeetingOptionLayout extends LinearLayout {
    public ZMBaseMeetingOptionLayout(Context context) {
        super(context);
    }
}
