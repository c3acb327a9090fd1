// Stand-in for the meeting SDK's green-room manager: the local user is in the green room when the engine's current
// conference instance is the green room's (type 4).
package com.belrozo.videobox.confapp.gr;

import us.zoom.proguard.ZmConfInstMgr;

public class GRMgr {
    private static final GRMgr instance = new GRMgr();

    public static GRMgr getInstance() {
        return instance;
    }

    public boolean isInGR() {
        return ZmConfInstMgr.getInstance().getCurrentConfInstType() == 4;
    }
}
