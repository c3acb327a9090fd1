// Stand-in for the meeting SDK's message dialog helper: shows a message to the user (a toast here).
package us.zoom.proguard;

import android.content.Context;
import android.widget.Toast;

public final class MessageDialogUtils {
    private MessageDialogUtils() {
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
