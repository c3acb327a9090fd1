// Stand-in for the meeting SDK's whiteboard settings: the whiteboard web page's URL and its sign-in cookies, as the
// main app's web settings give them.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

public final class WhiteboardConfig {
    private static String whiteboardUrl;
    private static final ArrayList<String> cookies = new ArrayList<>();

    private WhiteboardConfig() {
    }

    public static void setWhiteboard(String url, List<String> pageCookies) {
        whiteboardUrl = url;
        cookies.clear();
        if (pageCookies != null) cookies.addAll(pageCookies);
    }

    public static String getWhiteboardUrl() { return whiteboardUrl; }

    public static ArrayList<String> getWhiteboardCookies() { return new ArrayList<>(cookies); }
}
