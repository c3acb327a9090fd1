// Stand-in for the meeting SDK's web-view event callback interface (what the web view reports to native code).
package us.zoom.proguard;

import us.zoom.hybrid.protos.ZmHybridProtos;

public interface WebViewCallback {
    String onGetDocumentCreatedRunScript();
    void onInstCreated(boolean withAuth);
    void onInstDestroyed();
    void onNavigateFinished(String url, int errCode, int statusCode);
    ZmHybridProtos.OverrideLoadParam onNavigateStart(String url);
    void onRecvWebMessage(String message);
    void onResourceLoadError(int errCode, String resPath);
}
