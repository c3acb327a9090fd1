// Stand-in for the meeting SDK's fax list section header binder: one line of text.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PbxFaxSectionItemBinder extends BaseMultiTypeAdapter.ItemBinder<PbxFaxSectionItem> {
    private final Context context;

    public PbxFaxSectionItemBinder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    public void bind(View view, PbxFaxSectionItem item, int position) {
        ((TextView) view).setText(item.getTitle());
    }
}
