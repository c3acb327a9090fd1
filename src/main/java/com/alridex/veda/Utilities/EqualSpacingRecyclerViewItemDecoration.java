/*
 * Sets per-item offsets for a grid-style RecyclerView. Items whose position, after subtracting
 * headerNum, is 2 or more get spacing split across spanCount columns. All other items get 12
 * pixels on every side.
 */
package com.alridex.veda.Utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EqualSpacingRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int headerNum;
    private boolean includeEdge;

    public EqualSpacingRecyclerViewItemDecoration(int spanCount, int spacing, boolean includeEdge, int headerNum) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.headerNum = headerNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first headerNum adapter items are excluded from the column arithmetic.
        int position = parent.getChildAdapterPosition(view) - headerNum; // item position
        if (position >= 2) {


            // Example: with spanCount 3, position 4 falls in column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division; with spacing 30 and spanCount 3, column 0 gets left 30 and
                // right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Positions here are at least 2, so this top edge applies only when spanCount is
                // greater than 2.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spacing 30 and spanCount 3, column 1 gets left 10 and right 30 - 20 = 10.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row after the first gets top spacing, which separates it from the row
                // above.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        } else if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {

            outRect.left = 12;
            outRect.right = 12;
            outRect.top = 12;
            outRect.bottom = 12;
        } else {
            outRect.left = 12;
            outRect.right = 12;
            outRect.top = 12;
            outRect.bottom = 12;
        }
    }
}
