/*
 * Gives every RecyclerView item a fixed 20-pixel inset on all four sides, whatever its position,
 * so neighbouring items end up 40 pixels apart.
 */
package com.alridex.veda.Utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EqualSpacingRecyclerViewItemDecorationLinearLayout extends RecyclerView.ItemDecoration {

    public EqualSpacingRecyclerViewItemDecorationLinearLayout() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 20;
        outRect.right = 20;
        outRect.top = 20;
        outRect.bottom = 20;
    }
}
