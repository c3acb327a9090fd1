/*
 * Keeps one lazily created sink bridge whose init() sets up its native side, while
 * onRecvWebMessage only logs what it receives.
 */
package us.zoom.hybrid.jni;

import us.zoom.proguard.ArgsFormatter;
import us.zoom.proguard.Logger;

public class WebViewInstSinkBridge {

    private static final String TAG = "WebViewInstSinkBridge";

    private static WebViewInstSinkBridge instance;

    private WebViewInstSinkBridge() {}

    public static synchronized WebViewInstSinkBridge getInstance() {
        if (instance == null) {
            instance = new WebViewInstSinkBridge();
        }

        return instance;
    }

    public void init() {
        nativeInitImpl();
    }

    /**
     * Logs the message, the user key and the user-script flag; nothing is forwarded or stored.
     */
    public void onRecvWebMessage(String message, String userKey, boolean isUserScript) {
        Logger.debug(TAG, ArgsFormatter.concat("onRecvWebMessage: ", message, ", tag", userKey, ", ").append(isUserScript).toString());
    }

    private native void nativeInitImpl();
}
