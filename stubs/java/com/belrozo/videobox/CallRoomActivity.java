// Stand-in for the meeting SDK's call-a-room screen: started with the room address given (no content here).
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;

public class CallRoomActivity extends ZMActivity {
    public static void showJoinByNumber(Context context, String roomAddress) {
        ActivityLauncher.startActivity(context, new Intent(context, CallRoomActivity.class).putExtra("roomAddress", roomAddress));
    }
}
