// Stand-in for the meeting SDK's recycler view: a RecyclerView that tells whether it is scrolled to the bottom.
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ZMRecyclerView extends RecyclerView {
    public ZMRecyclerView(Context context) { super(context); }

    public ZMRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public boolean isScrollToBottom() { return !canScrollVertically(1); }

    public androidx.recyclerview.widget.LinearLayoutManager getLinearLayoutManager() {
        return (androidx.recyclerview.widget.LinearLayoutManager) getLayoutManager();
    }
}
