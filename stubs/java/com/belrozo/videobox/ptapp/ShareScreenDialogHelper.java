// Stand-in for the meeting SDK's share-screen-to-room helper: counts the requests to share (no sharing-key dialog or
// room pairing here).
package com.belrozo.videobox.ptapp;

import us.zoom.uicommon.activity.ZMActivity;

public class ShareScreenDialogHelper {
    private static final ShareScreenDialogHelper INSTANCE = new ShareScreenDialogHelper();
    private int requests;

    public static ShareScreenDialogHelper getInstance() { return INSTANCE; }

    public void showShareScreen(ZMActivity activity, boolean fromMeeting) { requests++; }
    public int getRequests() { return requests; }
    public void reset() { requests = 0; }
}
