// Stand-in for the meeting SDK's web-view side of the unified bridge: what native code asks the web view to do.
package us.zoom.proguard;

import us.zoom.hybrid.protos.ZmHybridProtos;

public interface WebViewBridge {
    void addOrUpdateCookie(String domain, String name, String value, String expireTime, boolean isSecure, boolean isSession);
    void clearAllCookies();
    void deleteCookie(String domain, String name, String value);
    void executeJavascript(String script);
    ZmHybridProtos.HttpsHeaders getCommonRequestHeaders();
    String getUrl();
    void loadLocalPath(ZmHybridProtos.LocalPathInfo info);
    void navigate(ZmHybridProtos.NavigateParam param);
    void refresh();
    void setAllowDomainList(String[] domains);
    void setNavigateUrlVerifyResult(String url, String domain, boolean result);
    void setZmdfFolderMap(String assetRelativePath, String zmdfPath, String nativePath);
}
