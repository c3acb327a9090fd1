// Stand-in for the meeting SDK's toast helper: shows a toast on the application context.
package us.zoom.proguard;

import android.content.Context;
import android.widget.Toast;

import us.zoom.libtools.ZmBaseApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(int textRes, int duration) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) Toast.makeText(context, textRes, duration).show();
    }

    public static void showMessageWithDuration(String text, int duration) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) Toast.makeText(context, text, duration).show();
    }

    public static void showMessage(String text) {
        showMessageWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static void show(int textRes, int duration) {
        showToast(textRes, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
