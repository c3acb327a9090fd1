// Stand-in for the meeting SDK's toast helper: shows the string through the app context.
package us.zoom.proguard;

import android.widget.Toast;

import us.zoom.libtools.ZmBaseApplication;

public class ToastUtils {
    public static void showToast(int resId, int duration) {
        if (ZmBaseApplication.getAppContext() != null) {
            Toast.makeText(ZmBaseApplication.getAppContext(), resId, duration).show();
        }
    }
}
