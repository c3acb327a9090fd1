// Stand-in for the new-fax screen's attach-menu adapter (its class is missing): the popup menu entries.
package com.belrozo.videobox.view.sip.efax.newfax;

import android.content.Context;

import us.zoom.proguard.BaseMenuItem;
import us.zoom.proguard.PopupMenuAdapter;

public class AttachmentMenuAdapter extends PopupMenuAdapter<BaseMenuItem> {
    public AttachmentMenuAdapter(Context context) {
        super(context);
    }
}
