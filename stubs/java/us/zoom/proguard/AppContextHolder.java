// Stand-in for the meeting SDK's holder of the application context: the context the app set at its start.
package us.zoom.proguard;

import android.content.Context;

public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static void setContext(Context ctx) { context = ctx == null ? null : ctx.getApplicationContext(); }

    public static Context getContext() { return context; }
}
