// Stand-in for the meeting SDK's conference-status query: the conference app's status (0 idle, 1 connecting, 2 in meeting).
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ZmPTApp;

public final class ConfStatusHelper {
    private ConfStatusHelper() {
    }

    public static int getConfStatus() { return ZmPTApp.getInstance().getConfApp().getConfStatus(); }
}
