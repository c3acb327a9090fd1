// Stand-in for the meeting SDK's conference-screen launcher: returning to the running meeting counts the returns
// (no conference screen here).
package us.zoom.proguard;

import android.content.Context;

public final class ConfActivityLauncher {
    private static int returns;

    private ConfActivityLauncher() {
    }

    public static void returnToConf(Context context) { returns++; }
    public static int getReturns() { return returns; }
    public static void reset() { returns = 0; }
}
