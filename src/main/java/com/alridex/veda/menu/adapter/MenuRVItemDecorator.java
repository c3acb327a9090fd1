/*
 * Gives every menu row a fixed 20-pixel gap on its left, right and top sides, and sets no bottom
 * offset.
 */
package com.alridex.veda.menu.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MenuRVItemDecorator extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int left = 20;
        int right = 20;
        int top = 20;

        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
    }
}
