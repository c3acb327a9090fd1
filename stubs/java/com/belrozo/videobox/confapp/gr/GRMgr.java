// Stand-in for the meeting SDK's green-room manager: whether the user waits in the green room (the GR instance is current).
package com.belrozo.videobox.confapp.gr;

import us.zoom.proguard.ZmConfInstMgr;

public class GRMgr {
    private static final int CONF_INST_TYPE_GR = 4;
    private static final GRMgr instance = new GRMgr();

    public static GRMgr getInstance() { return instance; }

    public boolean isInGR() { return ZmConfInstMgr.getInstance().getCurrentConfInstType() == CONF_INST_TYPE_GR; }
}
