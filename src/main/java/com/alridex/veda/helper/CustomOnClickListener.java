/*
 * A click listener that hands the row's position on to the adapter's callback.
 */
package com.alridex.veda.helper;

import android.view.View;

import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

public class CustomOnClickListener implements View.OnClickListener {

    private final OnCustomClickListener callback;
    private final int position;

    public CustomOnClickListener(OnCustomClickListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.OnCustomClick(v, position);
    }
}
