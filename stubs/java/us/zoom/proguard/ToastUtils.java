// Stand-in for the meeting SDK's toast helper: a plain Toast with the text (a resource through the app context).
package us.zoom.proguard;

import android.content.Context;
import android.widget.Toast;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.libtools.ZmBaseApplication;

/**
 * A duration of 1 gives a long toast and any other value a short one. The resource overloads do
 * nothing without an app context, and the gravity and delay are ignored.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    private static int length(int duration) { return duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT; }

    public static void showToast(int resId, int duration) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) Toast.makeText(context, resId, length(duration)).show();
    }

    public static void show(int resId, int duration) { showToast(resId, duration); }

    public static void showToast(int resId) { showToast(resId, 0); }

    public static void showToast(String text, int duration) {
        Toast.makeText(VideoBoxApplication.getNonNullInstance(), text, length(duration)).show();
    }

    public static void showToast(String text) { showToast(text, 0); }

    public static void show(String text, int duration) { showToast(text, duration); }

    public static void showMessageWithDuration(String text, int duration) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) Toast.makeText(context, text, length(duration)).show();
    }

    public static void showMessage(String text) { showMessageWithDuration(text, Toast.LENGTH_SHORT); }

    public static void showToast(String text, int duration, int gravity, long delay) { showToast(text, duration); }
}
