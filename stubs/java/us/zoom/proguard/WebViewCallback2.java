// Stand-in for the meeting SDK's web-view client callback: what a WebViewClient reports, handed on to the page's owner.
package us.zoom.proguard;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewCallback2 {
    void onPageStarted(WebView webView, String url, Bitmap favicon);
    void onPageFinished(WebView webView, String url);
    void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);
    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response);
    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

    /** the render process is gone: not handled (the app process goes too) */
    default boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) { return false; }

    /** the URL loads in the web view */
    default boolean shouldOverrideUrlLoading(WebView webView, String url) { return false; }
}
