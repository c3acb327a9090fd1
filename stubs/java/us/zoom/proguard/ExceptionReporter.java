// Stand-in for the meeting SDK's exception reporter: logs the exception.
package us.zoom.proguard;

import android.util.Log;

public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        Log.w("ExceptionReporter", t);
    }
}
