// Stand-in for the meeting SDK's exception reporter: logs the report.
package us.zoom.proguard;

import android.util.Log;

public class ExceptionReporter {
    public static void report(Throwable t) { Log.w("ExceptionReporter", t); }
    public static void report(String message) { Log.e("ExceptionReporter", message); }
}
