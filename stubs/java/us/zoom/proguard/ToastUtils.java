// Stand-in for the meeting SDK's toast helper: a plain Toast with the text.
package us.zoom.proguard;

import android.widget.Toast;

import com.belrozo.videobox.VideoBoxApplication;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String text, int duration) {
        Toast.makeText(VideoBoxApplication.getNonNullInstance(), text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        showToast(text, 0);
    }

    public static void show(String text, int duration) {
        showToast(text, duration);
    }
}
