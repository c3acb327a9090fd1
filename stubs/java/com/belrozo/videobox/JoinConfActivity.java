// Stand-in for the meeting SDK's join-by-number screen: started with the meeting number and name given (no content here).
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;

public class JoinConfActivity extends ZMActivity {
    public static void showJoinByNumber(Context context, String meetingNo, String screenName) {
        ActivityLauncher.startActivity(context, new Intent(context, JoinConfActivity.class)
                .putExtra("meetingNo", meetingNo).putExtra("screenName", screenName));
    }
}
