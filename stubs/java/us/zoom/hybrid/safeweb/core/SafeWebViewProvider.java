// Stand-in for the meeting SDK's web-view factory: makes a web view for an http(s) URL, none for anything else.
package us.zoom.hybrid.safeweb.core;

import android.content.Context;

public class SafeWebViewProvider {
    private static final SafeWebViewProvider INSTANCE = new SafeWebViewProvider();

    public static SafeWebViewProvider getInstance() { return INSTANCE; }

    public ZmSafeWebView obtainWebView(Context context, String url) {
        if (url == null || !(url.startsWith("https://") || url.startsWith("http://"))) return null;
        return new ZmSafeWebView(context, url);
    }
}
