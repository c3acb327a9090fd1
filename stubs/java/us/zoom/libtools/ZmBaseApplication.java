// Stand-in for the meeting SDK's application base: the process's application context.
package us.zoom.libtools;

import android.content.Context;

public class ZmBaseApplication {
    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
