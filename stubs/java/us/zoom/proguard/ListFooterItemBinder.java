// Stand-in for the meeting SDK's list footer binder: "Loading…" while a page loads, otherwise an empty line.
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ListFooterItemBinder extends BaseMultiTypeAdapter.ItemBinder<LoadMoreItem> {
    @Override
    public View createView(ViewGroup parent) {
        return new TextView(parent.getContext());
    }

    @Override
    public void bind(View view, LoadMoreItem item, int position) {
        ((TextView) view).setText(item.isLoading() ? "Loading…" : "");
    }
}
