/*
 * Opens a URL through DisplayUtils, using the application instance as the Context, after logging
 * the call.
 */
package us.zoom.reflection.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.proguard.DisplayUtils;

@Keep
public class CommonReflection {

    private static final String TAG = "CommonReflection";

    public static boolean openURL(String url) {
        // The URL itself is not written to the log.
        ReflectionLog.logError(TAG, "[openURL] is called");
        Context context = VideoBoxApplication.getInstance();
        return DisplayUtils.openUrl(context, url);
    }
}
