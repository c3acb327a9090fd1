// Stand-in for the meeting SDK's manager of messages this client can't show: looks them up on the server (none here).
package us.zoom.zmsg.ptapp.mgr;

import java.util.List;

public class UnSupportMessageMgr {
    public void searchUnSupportMessages(String sessionId, List<String> serverTimes) {
    }
}
