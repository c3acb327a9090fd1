// Stand-in for the meeting SDK's base web-page fragment: inflates the subclass's layout around its WebView
// (webviewPage), loads the "url" argument (lazily on first resume, then on resume when the subclass wants it), sets
// cookies, shows the loading progress and runs deferred UI tasks.
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

public abstract class BaseWebViewFragment extends ZMDialogFragment implements TaskOwner, PathReplaceInterceptorRegisterService {
    @Nullable
    protected WebView mWebView;
    @Nullable
    protected String url;
    protected boolean isFromTabBar;
    @Nullable
    private ProgressBar progressBar;
    @Nullable
    private EventTaskManager eventTaskManager;
    private boolean lazyLoaded;

    protected abstract int getLayoutResId();

    protected boolean autoLoadUrlWhenResume() { return true; }

    public void lazyLoadData() { loadUrl(); }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            isFromTabBar = args.getBoolean("isFromTabBar", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mWebView = view.findViewById(R.id.webviewPage);
        progressBar = view.findViewById(R.id.webLoadingProgress);
        if (mWebView != null) mWebView.getSettings().setJavaScriptEnabled(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoadData();
        } else if (autoLoadUrlWhenResume()) {
            loadUrl();
        }
    }

    /**
     * This stub registers no path-replace interceptors and leaves the map as given.
     */
    @Override
    public void registerPathReplaceInterceptor(Map<String, PathReplaceInterceptor> replaceInterceptors) {
    }

    protected void setWebViewClient(WebViewClient client) {
        if (mWebView != null) mWebView.setWebViewClient(client);
    }

    protected void loadUrl(String pageUrl) {
        if (mWebView != null) mWebView.loadUrl(pageUrl);
    }

    protected void loadUrl() {
        if (!StringUtils.isEmptyOrNull(url)) loadUrl(url);
    }

    /** Expires every cookie the page's URL has. */
    protected void removeAllCookies(String pageUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(pageUrl);
        if (cookies == null) return;
        for (String cookie : cookies.split(";")) {
            String name = cookie.split("=", 2)[0].trim();
            if (!name.isEmpty()) cookieManager.setCookie(pageUrl, name + "=; Max-Age=0");
        }
    }

    protected void setCookie(String pageUrl, String cookie) {
        CookieManager.getInstance().setCookie(pageUrl, cookie);
    }

    protected void showWebUrlLoadingStatus() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    protected void showWebUrlLoadedStatus() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    protected void displayWebLoadingProgress(int progress) {
        if (progressBar != null) progressBar.setProgress(progress);
    }

    @Nullable
    protected EventTaskManager getEventTaskManager() {
        // In this stub the task manager is made on first use, and only while the fragment is
        // added; otherwise this gives null.
        return isAdded() ? getNonNullEventTaskManagerOrThrowException() : null;
    }

    @NonNull
    protected EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        if (eventTaskManager == null) eventTaskManager = new EventTaskManager(this);
        return eventTaskManager;
    }

    protected int checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission);
    }

    protected void zm_requestPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** Type 2: the manager this page is in. */
    @Nullable
    protected FragmentManager getFragmentManagerByType(int type) {
        // This stub gives a manager only for type 2; every other type gives null.
        return type == 2 && isAdded() ? getParentFragmentManager() : null;
    }
}
