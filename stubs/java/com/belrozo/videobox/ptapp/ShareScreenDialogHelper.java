// Stand-in for the meeting SDK's share-screen-to-room helper: a request to share does nothing (no sharing-key dialog
// or room pairing here).
package com.belrozo.videobox.ptapp;

import us.zoom.uicommon.activity.ZMActivity;

public class ShareScreenDialogHelper {
    private static final ShareScreenDialogHelper INSTANCE = new ShareScreenDialogHelper();

    public static ShareScreenDialogHelper getInstance() { return INSTANCE; }

    public void showShareScreen(ZMActivity activity, boolean fromMeeting) { }
}
