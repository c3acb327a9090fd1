// Stand-in for the meeting SDK's memory-log reporter: writes to android.util.Log.
package us.zoom.proguard;

import android.util.Log;

public final class MetricsReporter {
    private MetricsReporter() {
    }

    public static void log(int type, String msg) { Log.i("MetricsReporter", type + " " + msg); }
}
