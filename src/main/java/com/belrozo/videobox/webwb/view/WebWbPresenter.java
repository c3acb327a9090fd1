/*
 * Drives the WebView of a web whiteboard page. The page's owner gets the WebView's client events through its
 * WebViewCallback2 and hands them back here; file requests of the page go to its FileChooserListener. The URL to load
 * is the web canvas of the whiteboard the meeting holds open. A load that comes from a conference event is skipped
 * when the canvas already shows that URL, so the page keeps its state. Main-frame failures and the page's error URLs
 * show the error tip with the same codes as the whiteboard page (30001 render process gone, 30002 load error,
 * 30004 timeout).
 */
package com.belrozo.videobox.webwb.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.proguard.ConfStateManager;
import us.zoom.proguard.ErrorCodeParser;
import us.zoom.proguard.FileChooserListener;
import us.zoom.proguard.Logger;
import us.zoom.proguard.WebLoadParams;
import us.zoom.proguard.WebViewCallback2;
import us.zoom.videomeetings.R;

public class WebWbPresenter {

    private static final String TAG = "WebWbPresenter";

    public static class Builder {
        @Nullable
        private WebViewCallback2 webViewCallback;
        @Nullable
        private FileChooserListener fileChooserListener;
        private int type;

        @NonNull
        public Builder setWebViewCallback(@Nullable WebViewCallback2 webViewCallback) {
            this.webViewCallback = webViewCallback;
            return this;
        }

        @NonNull
        public Builder setFileChooserListener(@Nullable FileChooserListener fileChooserListener) {
            this.fileChooserListener = fileChooserListener;
            return this;
        }

        /** The kind of web page (2: the in-meeting whiteboard canvas), for the logs. */
        @NonNull
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        @NonNull
        public WebWbPresenter build() {
            return new WebWbPresenter(webViewCallback, fileChooserListener, type);
        }
    }

    @Nullable
    private final WebViewCallback2 webViewCallback;
    @Nullable
    private final FileChooserListener fileChooserListener;
    private final int type;

    @Nullable
    private WebView webView;
    @Nullable
    private View loadingView;
    @Nullable
    private WebWbErrorTipView errorTipView;

    /** The URL last given to the WebView. */
    @Nullable
    private String loadedUrl;

    private WebWbPresenter(@Nullable WebViewCallback2 webViewCallback,
                           @Nullable FileChooserListener fileChooserListener, int type) {
        this.webViewCallback = webViewCallback;
        this.fileChooserListener = fileChooserListener;
        this.type = type;
    }

    public void bindView(@NonNull View rootView) {
        webView = rootView.findViewById(R.id.webviewPage);
        loadingView = rootView.findViewById(R.id.webLoadingProgress);
        errorTipView = rootView.findViewById(R.id.mErrorTipView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webViewCallback != null) {
                    webViewCallback.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewCallback != null) {
                    webViewCallback.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (webViewCallback != null) {
                    webViewCallback.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                if (webViewCallback != null) {
                    webViewCallback.onReceivedHttpError(view, request, response);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load
                super.onReceivedSslError(view, handler, error);
                if (webViewCallback != null) {
                    webViewCallback.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return webViewCallback != null && webViewCallback.onRenderProcessGone(view, detail);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewCallback != null && webViewCallback.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (fileChooserListener == null) {
                    return false;
                }
                // claimed: the listener answers the callback later
                fileChooserListener.handleFileChooser(filePathCallback, fileChooserParams);
                return true;
            }
        });
    }

    /** The web canvas of the whiteboard the meeting holds open, or null when none is open. */
    @Nullable
    public WebLoadParams createLoadParams(@NonNull MeetingWebCanvasFragment fragment) {
        String url = ConfStateManager.getInstance().getWhiteboardState().getWebCanvasUrl();
        if (url == null || url.isEmpty()) {
            Logger.info(TAG, "createLoadParams type=%d: no whiteboard open", type);
            return null;
        }
        return new WebLoadParams(url);
    }

    public void loadUrl(@NonNull WebLoadParams params, boolean isLiveDataEvent) {
        if (isLiveDataEvent && params.url.equals(loadedUrl)) {
            return;
        }
        load(params.url);
    }

    /** The web app moved the canvas to another URL. */
    public void updateUrl(@NonNull String url) {
        load(url);
    }

    private void load(@NonNull String url) {
        if (webView == null) {
            return;
        }
        Logger.info(TAG, "load type=%d url=%s", type, url);
        loadedUrl = url;
        webView.loadUrl(url);
    }

    public void onPageStarted() {
        if (errorTipView != null) {
            errorTipView.hide();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void onPageFinished() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void onReceivedError(@Nullable WebResourceRequest request, @Nullable WebResourceError error) {
        if (request == null || !request.isForMainFrame()) {
            return;
        }
        boolean timeout = error != null && error.getErrorCode() == WebViewClient.ERROR_TIMEOUT;
        showError(timeout ? "30004" : "30002");
    }

    public void onReceivedHttpError(@Nullable WebResourceRequest request, @Nullable WebResourceResponse response) {
        if (request != null && request.isForMainFrame()) {
            showError("30002");
        }
    }

    public void onReceivedSslError(@Nullable SslError error) {
        Logger.error(TAG, "onReceivedSslError error=%s", error);
    }

    /** The WebView can't be used again: it is destroyed and the error shown; the app process stays. */
    public boolean onRenderProcessGone(@NonNull WebView view, @NonNull RenderProcessGoneDetail detail) {
        view.destroy();
        if (view == webView) {
            webView = null;
        }
        showError("30001");
        return true;
    }

    /** The page reports an error by going to its error URL: that navigation is stopped and its code shown. */
    public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
        if (!url.contains("/wb/client/error")) {
            return false;
        }
        showError(ErrorCodeParser.parse(url));
        return true;
    }

    private void showError(@NonNull String code) {
        Logger.error(TAG, "showError type=%d code=%s", type, code);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorTipView != null) {
            errorTipView.show(false, code, null);
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void release(@Nullable FragmentActivity activity) {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
