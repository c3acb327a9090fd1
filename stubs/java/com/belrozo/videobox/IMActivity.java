// Stand-in for the meeting SDK's main (home) activity: the screen meeting reminders are shown over (no content here).
package com.belrozo.videobox;

import us.zoom.uicommon.activity.ZMActivity;

public class IMActivity extends ZMActivity {
}
