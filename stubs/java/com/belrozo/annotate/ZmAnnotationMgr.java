// Stand-in for the meeting SDK's annotation manager: the annotation session, when AnnoUtil holds one.
package com.belrozo.annotate;

import androidx.annotation.Nullable;

public class ZmAnnotationMgr {
    @Nullable
    public static ZmAnnotationInstance getInstance() {
        AnnoDataMgr mgr = AnnoUtil.getAnnoDataMgr();
        return mgr == null ? null : new ZmAnnotationInstance(mgr);
    }
}
