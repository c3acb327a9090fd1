// Stand-in for the meeting SDK's main-process service: records the last action it was started with.
package com.belrozo.videobox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PTService extends Service {
    public static final String ACTION_IN_FRONT = "us.zoom.videomeetings.action.IN_FRONT";

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
