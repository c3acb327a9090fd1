/*
 * Callback that receives a clicked view and its row position, which PATsAdapter supplies.
 */
package com.alridex.veda.school_meridian.interfaces;

import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View v,int position);
}
