// Stand-in for the meeting SDK's phone context-menu adapter: the menu entries of one list row.
package com.belrozo.videobox.view.sip;

import android.content.Context;

import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.ContextMenuListAdapter;

public class ContextMenuAdapter<T extends ContextMenuItem> extends ContextMenuListAdapter<T> {
    private final String rowId;

    public ContextMenuAdapter(Context context, String rowId) {
        super(context);
        this.rowId = rowId;
    }

    public String getRowId() {
        return rowId;
    }
}
