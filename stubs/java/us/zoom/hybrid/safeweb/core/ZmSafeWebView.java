// Stand-in for the meeting SDK's hardened web view: a plain WebView that remembers the URL it was made for and the app
// it shows.
package us.zoom.hybrid.safeweb.core;

import android.content.Context;
import android.webkit.WebView;

public class ZmSafeWebView extends WebView {
    private final String startUrl;

    public ZmSafeWebView(Context context, String startUrl) {
        super(context);
        this.startUrl = startUrl;
    }

    public String getStartUrl() { return startUrl; }

    private String appId;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
}
