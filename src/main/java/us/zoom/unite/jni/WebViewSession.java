/*
 * Pairs one Bridge and one Sink under a random UUID session id, so native code sees both through
 * the same id. Callers get the sink directly. They reach the bridge only through BridgeAdapter,
 * whose UnifyWebViewController type exposes just the four lifecycle methods and none of Bridge's
 * forwarding methods or isCombined.
 */
package us.zoom.unite.jni;

import androidx.annotation.NonNull;

import java.util.UUID;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.WebViewBridge;
import us.zoom.proguard.UnifyWebViewController;
import us.zoom.proguard.WebViewCallback;
import us.zoom.proguard.ErrorReporter;

public class WebViewSession {
    @NonNull
    private final Bridge bridge;
    @NonNull
    private final WebViewCallback callback;
    @NonNull
    private final UnifyWebViewController bridgeApi;

    @NonNull
    private final String sessionId;

    /**
     * The constructor is package-private. WebViewSessionManager.createSession constructs a session
     * and registers it under this id.
     */
    WebViewSession() {
        this.sessionId = UUID.randomUUID().toString();
        this.bridge = new Bridge(sessionId);
        this.callback = new Sink(sessionId);
        this.bridgeApi = new BridgeAdapter();
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public WebViewCallback getSink() {
        // Requesting the sink before combine only reports an error. The sink is still returned.
        if (!bridge.isCombined()) {
            ErrorReporter.getInstance().error(new RuntimeException("please combine first"));
        }
        return callback;
    }

    @NonNull
    public UnifyWebViewController getBridge() {
        return bridgeApi;
    }

    private class BridgeAdapter implements UnifyWebViewController {
        @Override
        public int combine(@NonNull ZmHybridProtos.UnifyWebViewInitPara unifyWebViewInitPara) {
            return bridge.combine(unifyWebViewInitPara);
        }

        @Override
        public void init(@NonNull WebViewBridge webViewBridge) {
            bridge.init(webViewBridge);
        }

        @Override
        public void uncombine() {
            bridge.uncombine();
        }

        @Override
        public void uninit() {
            bridge.uninit();
        }
    }
}
