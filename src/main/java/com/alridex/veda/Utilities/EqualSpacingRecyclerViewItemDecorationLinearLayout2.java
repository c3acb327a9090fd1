/*
 * Item decoration for linear lists that gives every item the same margins, in pixels, in the
 * order of a Rect: left, top, right, bottom (the horizontal file rows use 10, 0, 20, 0).
 */
package com.alridex.veda.Utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EqualSpacingRecyclerViewItemDecorationLinearLayout2 extends RecyclerView.ItemDecoration {

    private final int left, top, right, bottom;

    public EqualSpacingRecyclerViewItemDecorationLinearLayout2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.top = top;
        outRect.right = right;
        outRect.bottom = bottom;
    }
}
