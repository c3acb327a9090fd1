// Stand-in for the meeting SDK's hardware summary: answered from Build.
package com.belrozo.videobox.ptapp;

import android.os.Build;

public class SystemInfoHelper {
    public static String getHardwareInfo() {
        return "Manufacturer:" + Build.MANUFACTURER + ";Model:" + Build.MODEL + ";Hardware:" + Build.HARDWARE;
    }
}
