// Stand-in for the meeting SDK's whiteboard page message about the paired room (sent as JSON).
package com.belrozo.videobox.whiteboardjs;

public class ZRDeviceInfo {
    public final String zrId;
    public final String zrName;
    public final boolean isPairEnabled;

    public ZRDeviceInfo(String zrId, String zrName, boolean isPairEnabled) {
        this.zrId = zrId;
        this.zrName = zrName;
        this.isPairEnabled = isPairEnabled;
    }
}
