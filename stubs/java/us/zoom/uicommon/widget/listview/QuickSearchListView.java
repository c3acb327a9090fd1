// Stand-in for the meeting SDK's quick-search list: a ListView over a data adapter, with an empty-view text; rows are
// the adapter's items in order (no letter index).
package us.zoom.uicommon.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Nothing here reads the stored quick-search flag or asks the adapter for a sort key, so rows keep
 * the adapter's order.
 */
public class QuickSearchListView extends FrameLayout {
    private final ListView listView;
    private final TextView emptyView;
    private QuickSearchListDataAdapter adapter;
    private boolean quickSearchEnabled;

    public abstract static class QuickSearchListDataAdapter extends BaseAdapter {
        public abstract String getItemSortKey(Object item);
    }

    public QuickSearchListView(Context context) {
        this(context, null);
    }

    public QuickSearchListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listView = new ListView(context);
        emptyView = new TextView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        listView.setEmptyView(emptyView);
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(QuickSearchListDataAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** The adapter's item at that list position; none for headers and footers. */
    public Object getQuickSearchItem(int position) {
        // With one header row, position 3 maps to adapter item 2, and position 0 gives null.
        int index = position - listView.getHeaderViewsCount();
        return adapter == null || index < 0 || index >= adapter.getCount() ? null : adapter.getItem(index);
    }

    public void setQuickSearchEnabled(boolean enabled) {
        quickSearchEnabled = enabled;
    }

    public void setEmptyViewText(String text) {
        emptyView.setText(text);
    }

    public void refreshList() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setSelectionFromTop(int position, int y) {
        listView.setSelectionFromTop(position, y);
    }

    /** The first visible position (the offsets are not kept). */
    public int getTopPosition(int maxOffset, int minOffset) {
        return listView.getFirstVisiblePosition();
    }
}
