// Stand-in for the meeting SDK's application holder: the app context its helpers read.
package us.zoom.libtools;

import android.content.Context;

public class ZmBaseApplication {
    private static Context appContext;

    public static Context getAppContext() { return appContext; }
    public static void setAppContext(Context context) { appContext = context == null ? null : context.getApplicationContext(); }
}
