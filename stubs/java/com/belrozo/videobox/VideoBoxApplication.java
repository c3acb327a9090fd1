// Stand-in for the meeting SDK's application holder: the global context (the running application).
package com.belrozo.videobox;

import android.app.Application;
import android.content.Context;

public final class VideoBoxApplication {
    private VideoBoxApplication() {
    }

    public static Context getGlobalContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
