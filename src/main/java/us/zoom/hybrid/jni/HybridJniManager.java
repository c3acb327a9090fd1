/*
 * Provides one lazily created, process-wide manager whose init() first initializes the two web
 * view bridge singletons and then its own native side through initImpl, so both bridges are set up
 * before initImpl runs.
 */
package us.zoom.hybrid.jni;

import us.zoom.proguard.Logger;

public class HybridJniManager {

    private static final String TAG = "HybridJniManager";

    private static HybridJniManager instance;

    private HybridJniManager() {
    }

    public static synchronized HybridJniManager getInstance() {
        if (instance == null) {
            instance = new HybridJniManager();
        }
        return instance;
    }

    public void init() {
        Logger.debug(TAG, "init");
        WebViewInstBridge.getInstance().init();
        WebViewInstSinkBridge.getInstance().init();
        initImpl();
    }

    public void notifyEvent(String eventType) {

    }

    private native void createNativeWebViewImpl(String url);

    private native void initImpl();
}
