// Stand-in for the meeting SDK's whiteboard error-URL parser: the "code" query parameter (30002 without one).
package us.zoom.proguard;

import android.net.Uri;

public final class ErrorCodeParser {
    private ErrorCodeParser() {
    }

    public static String parse(String url) {
        String code = Uri.parse(url).getQueryParameter("code");
        return code == null || code.isEmpty() ? "30002" : code;
    }
}
