// Stand-in for the meeting SDK's UI assertion log.
package us.zoom.proguard;

import android.util.Log;

public class UiAssertLog {
    public static void log(String message) { report(message); }

    public static void report(String message) { Log.w("UiAssertLog", message); }
}
