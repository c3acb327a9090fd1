// Stand-in for the meeting SDK's quick-search list: a RecyclerView with a linear layout and an empty-view text and button.
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The empty-view text, button id and listener are only stored and nothing shows them;
 * setHeaderDividersEnabled and setupQuickSearch do nothing.
 */
public class ZMQuickSearchRecyclerView extends RecyclerView {
    private int emptyViewText;
    private int emptyViewButtonText;
    @Nullable private View.OnClickListener emptyViewButtonListener;

    public ZMQuickSearchRecyclerView(@NonNull Context context) { this(context, null); }

    public ZMQuickSearchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public ZMQuickSearchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setHeaderDividersEnabled(boolean enabled) { }

    public void setupQuickSearch() { }

    public void setEmptyViewText(int resId) { emptyViewText = resId; }

    public void setEmptyViewButton(int resId, @Nullable View.OnClickListener listener) {
        emptyViewButtonText = resId;
        emptyViewButtonListener = listener;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /** the first visible row, or -1 */
    public int getTopPosition(int dx, int dy) {
        return getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() : -1;
    }
}
