// Stand-in for the meeting SDK's clipboard/MIME helper: copies text to the clipboard.
package us.zoom.libtools.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ZmMimeTypeUtils {
    private ZmMimeTypeUtils() {
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("", text));
    }
}
