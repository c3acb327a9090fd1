package com.belrozo.videobox.view.schedule;

import android.content.Context;

/**
 * The schedule screen's meeting-option layout (the option rows' log tags name it).
 */
public class ZMScheduleMeetingOptionLayout extends ZMBaseMeetingOptionLayout {
    public ZMScheduleMeetingOptionLayout(Context context) {
        super(context);
    }
}
