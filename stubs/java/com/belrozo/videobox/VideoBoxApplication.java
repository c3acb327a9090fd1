// Stand-in for the meeting SDK's application object: the running application.
package com.belrozo.videobox;

import android.app.ActivityThread;
import android.content.Context;

public final class VideoBoxApplication {
    private VideoBoxApplication() {
    }

    public static Context getNonNullInstance() {
        return ActivityThread.currentApplication();
    }
}
