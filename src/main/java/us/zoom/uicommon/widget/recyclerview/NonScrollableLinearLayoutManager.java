/*
 * A LinearLayoutManager that lets RecyclerView scroll an axis only while that axis's flag is on.
 * The constructor turns on just the axis matching the orientation, and the setters can later
 * switch either axis on or off independently.
 */
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    /**
     * These defaults are overwritten in the constructor, so they matter only before it finishes.
     */
    private boolean verticalScrollEnabled = true;
    private boolean horizontalScrollEnabled = true;

    public NonScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        verticalScrollEnabled = (orientation == VERTICAL);
        horizontalScrollEnabled = (orientation == HORIZONTAL);
    }

    public void setHorizontalScrollEnabled(boolean enabled) {
        horizontalScrollEnabled = enabled;
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        verticalScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }
}
