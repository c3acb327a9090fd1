/*
 * Keeps one lazily created bridge instance whose init() sets up its native side; refresh only logs
 * the URL it receives.
 */
package us.zoom.hybrid.jni;

import us.zoom.proguard.Logger;
import us.zoom.proguard.TextJoiner;

public class WebViewInstBridge {

    private static final String TAG = "WebViewInstBridge";

    private static WebViewInstBridge instance;

    private WebViewInstBridge() {}

    /**
     * Synchronized so concurrent first calls still share a single instance.
     */
    public static synchronized WebViewInstBridge getInstance() {
        if (instance == null) {
            instance = new WebViewInstBridge();
        }

        return instance;
    }

    public void init() {
        nativeInitImpl();
    }

    public void refresh(String url) {
        Logger.debug(TAG, TextJoiner.join("refresh: ", url));
    }

    private native void nativeInitImpl();
}
