// Stand-in for the meeting SDK's empty-list binder: the title and message of the empty item.
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PbxFaxEmptyItemBinder extends BaseMultiTypeAdapter.ItemBinder<EmptyItem> {
    @Override
    public View createView(ViewGroup parent) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(new TextView(parent.getContext()));
        box.addView(new TextView(parent.getContext()));
        return box;
    }

    @Override
    public void bind(View view, EmptyItem item, int position) {
        LinearLayout box = (LinearLayout) view;
        ((TextView) box.getChildAt(0)).setText(item.getTitle());
        ((TextView) box.getChildAt(1)).setText(item.getMessage());
    }
}
