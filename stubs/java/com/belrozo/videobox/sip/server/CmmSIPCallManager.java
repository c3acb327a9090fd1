// Stand-in for the meeting SDK's SIP call manager: no call or meeting is in progress; tips show as toasts; tracked events are logged.
package com.belrozo.videobox.sip.server;

import android.widget.Toast;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.proguard.Logger;

public class CmmSIPCallManager {
    private static final CmmSIPCallManager instance = new CmmSIPCallManager();

    public static CmmSIPCallManager getInstance() {
        return instance;
    }

    public boolean isInCall() {
        return false;
    }

    public boolean isInMeeting() {
        return false;
    }

    public void showTip(String text, int offset) {
        Toast.makeText(VideoBoxApplication.getNonNullInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public void trackEvent(int a, int b, int c, int d, int e, String extra) {
        Logger.info("CmmSIPCallManager", "trackEvent %d %d %d %d %d %s", a, b, c, d, e, extra);
    }
}
