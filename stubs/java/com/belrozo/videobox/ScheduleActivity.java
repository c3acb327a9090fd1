// Stand-in for the meeting SDK's schedule-meeting screen: started for a result from the given fragment (no content here).
package com.belrozo.videobox;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;

public class ScheduleActivity extends ZMActivity {
    public static void show(Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getContext() == null) return;
        ActivityLauncher.startActivityForResult(fragment, new Intent(fragment.getContext(), ScheduleActivity.class), requestCode);
    }
}
