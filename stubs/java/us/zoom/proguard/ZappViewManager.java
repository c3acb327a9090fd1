// Stand-in for the meeting SDK's in-meeting app views: the apps opened (each with its web view) and the one attached.
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;

public class ZappViewManager {
    private final List<AppView> opened = new ArrayList<>();
    private String attachedAppId;

    /** An opened app: its id and the web view that shows it. */
    public static class AppView {
        private final String appId;
        private final ZappWebView zappWebView;

        public AppView(String appId, @Nullable ZmSafeWebView webView) {
            this.appId = appId;
            this.zappWebView = webView == null ? null : new ZappWebView(webView);
            if (webView != null) webView.setAppId(appId);
        }

        public String getAppId() { return appId; }
        @Nullable public ZappWebView getZappWebView() { return zappWebView; }
    }

    /** The app's web layout. */
    public static class ZappWebView {
        private final ZmSafeWebView safeWebView;

        ZappWebView(ZmSafeWebView safeWebView) { this.safeWebView = safeWebView; }

        @Nullable public ZmSafeWebView getSafeWebView() { return safeWebView; }
    }

    public void open(AppView view) { opened.add(view); }

    public void attach(String appId) { attachedAppId = appId; }

    public List<AppView> allOpenedAppViews() { return new ArrayList<>(opened); }

    @Nullable
    public AppView getAttachedAppView() {
        for (AppView view : opened) if (view.getAppId().equals(attachedAppId)) return view;
        return null;
    }
}
