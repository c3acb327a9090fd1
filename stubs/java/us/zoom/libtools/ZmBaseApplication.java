// Stand-in for the meeting SDK's application holder: the process's application context its helpers read.
package us.zoom.libtools;

import android.content.Context;

public class ZmBaseApplication {
    private static Context appContext;

    /** the process's running application, else the context last set */
    public static Context getAppContext() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) return app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no running application: fall back to the one set
        }
        return appContext;
    }

    public static void setAppContext(Context context) { appContext = context == null ? null : context.getApplicationContext(); }

    /** the same as getAppContext(), under the name some callers use */
    public static Context a() { return getAppContext(); }

    public static Context getInstance() { return getAppContext(); }
}
