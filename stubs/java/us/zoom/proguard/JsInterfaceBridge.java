// Stand-in for the meeting SDK's whiteboard JS interface: the page's calls, forwarded to the callback.
package us.zoom.proguard;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsInterfaceBridge {
    private final WhiteboardJsCallback callback;

    /** the web view is not kept */
    public JsInterfaceBridge(WebView webView, WhiteboardJsCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface public void sendDocInfo(String docId, String docName, long role) { callback.sendDocInfo(docId, docName, role); }
    @JavascriptInterface public void onRecvJsMessage(String data) { callback.onRecvJsMessage(data); }
    @JavascriptInterface public int initJs() { return callback.initJs(); }
    @JavascriptInterface public void onDashboardLoaded() { callback.onDashboardLoaded(); }
    @JavascriptInterface public void openOnZR(String docId, String zrId) { callback.openOnZR(docId, zrId); }
    @JavascriptInterface public void onWebCanvasLoaded() { callback.onWebCanvasLoaded(); }
    @JavascriptInterface public void openLink(String type, String data) { callback.openLink(type, data); }
}
