// Stand-in for the meeting SDK's chat notification settings: whether channels show the hint line (1: they do).
package us.zoom.zmsg.ptapp.mm;

public class NotificationSettingMgr {
    public int getHintLineForChannels() {
        return 1;
    }
}
