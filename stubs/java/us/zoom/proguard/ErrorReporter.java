// Stand-in for the meeting SDK's error reporter: logs what is reported.
package us.zoom.proguard;

import android.util.Log;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();
    public static ErrorReporter getInstance() { return INSTANCE; }
    public void error(String tag, String message) { Log.e(tag, String.valueOf(message)); }
    public void error(Throwable t) { Log.e("ErrorReporter", String.valueOf(t)); }
}
