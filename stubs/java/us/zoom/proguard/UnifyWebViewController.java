// Stand-in for the meeting SDK's unified web-view controller interface (combine, init, uninit, uncombine).
package us.zoom.proguard;

import us.zoom.hybrid.protos.ZmHybridProtos;

public interface UnifyWebViewController {
    int combine(ZmHybridProtos.UnifyWebViewInitPara initPara);
    void init(WebViewBridge webViewBridge);
    void uninit();
    void uncombine();
}
