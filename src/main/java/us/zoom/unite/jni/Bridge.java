/*
 * Connects native code, keyed by a session id, to a WebViewBridge. combine, init, uninit and
 * uncombine call native methods, while the protected methods forward calls to the current
 * WebViewBridge. Each forwarding method does nothing unless init has run and the bridge is still
 * set. Each reads the field once into a local, so the null check and the call see the same object.
 * Any Exception goes to the default uncaught exception handler instead of propagating. The getters
 * fall back to empty headers bytes or an empty string.
 */
package us.zoom.unite.jni;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.WebViewBridge;
import us.zoom.proguard.UnifyWebViewController;

@Keep
class Bridge implements UnifyWebViewController {
    /**
     * This is the same id given to the session's Sink, and it is passed to every native call.
     */
    @NonNull
    private final String id;
    @Nullable
    private WebViewBridge bridge;

    /**
     * The flags are volatile, so a value written on one thread is seen by forwarding calls on
     * another.
     */
    private volatile boolean isInited = false;
    /**
     * WebViewSession.getSink reads this flag to report an error when the sink is requested before
     * combine.
     */
    private volatile boolean isCombined = false;

    Bridge(@NonNull String id) {
        this.id = id;
    }

    @Override
    public int combine(@NonNull ZmHybridProtos.UnifyWebViewInitPara initPara) {
        // isCombined is set after the native call returns, whatever result code it gives.
        final int result = combineImpl(id, initPara.toByteArray());
        this.isCombined = true;
        return result;
    }

    boolean isCombined() {
        return isCombined;
    }

    @Override
    public void init(@NonNull WebViewBridge webViewBridge) {
        // The bridge is stored and isInited set before nativeInitImpl, so forwarding calls made
        // during native init already reach the bridge.
        this.bridge = webViewBridge;
        isInited = true;
        nativeInitImpl(id);
    }

    @Override
    public void uninit() {
        // Native teardown runs while the bridge is still set. Afterwards, isInited being false
        // turns every forwarding method into a no-op.
        nativeUninitImpl(id);
        this.bridge = null;
        this.isInited = false;
    }

    @Override
    public void uncombine() {
        // Native uncombine runs first. isCombined is then cleared independently of isInited, since
        // the two flags are tracked separately.
        uncombineImpl(id);
        this.isCombined = false;
    }

    protected void addOrUpdateCookie(@NonNull String domain, @NonNull String name, @NonNull String value, @NonNull String expireTime,
            boolean isSecure, boolean isSession) {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.addOrUpdateCookie(domain, name, value, expireTime, isSecure, isSession);
                }
            }
        }catch (Exception e){
            // The exception is reported through the default handler but not rethrown, so the
            // caller returns normally.
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void clearAllCookies() {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.clearAllCookies();
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void deleteCookie(@NonNull String domain, @NonNull String name, @NonNull String value) {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.deleteCookie(domain, name, value);
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void executeJavascript(@NonNull String script) {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.executeJavascript(script);
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected @NonNull byte[] getCommonRequestHeaderMap() {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    // The headers message is serialized to bytes for the caller.
                    return bridge.getCommonRequestHeaders().toByteArray();
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
        // This is the fallback when not initialised or on error. It returns the bytes of an empty
        // HttpsHeaders message, which protobuf serializes as a zero-length array, never null.
        return ZmHybridProtos.HttpsHeaders.newBuilder().build().toByteArray();
    }

    protected @NonNull String getUrl() {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    return bridge.getUrl();
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
        // An empty string is returned rather than null when no URL can be read.
        return "";
    }

    protected void loadLocalPath(@Nullable byte[] localPathInfo) {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                // Null or empty input is skipped without parsing. Malformed bytes make parseFrom
                // throw, and that exception goes to the handler below.
                if (bridge != null && null != localPathInfo && localPathInfo.length > 0) {
                    bridge.loadLocalPath(ZmHybridProtos.LocalPathInfo.parseFrom(localPathInfo));
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void navigate(@NonNull byte[] navigateParam) {
        try {
            WebViewBridge bridge = this.bridge;
            // Unlike the other methods, the field is read before isInited is checked, but both
            // must still hold before anything is parsed.
            if (isInited && bridge != null) {
                ZmHybridProtos.NavigateParam param = ZmHybridProtos.NavigateParam.parseFrom(navigateParam);
                if (null == param) {
                    return;
                }
                bridge.navigate(param);
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void refresh() {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.refresh();
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void setAllowDomainList(@NonNull String[] domains) {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.setAllowDomainList(domains);
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void setNavigateUrlVerifyResult(@NonNull String url, @NonNull String domain, boolean result) {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.setNavigateUrlVerifyResult(url, domain, result);
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void setZmdfFolderMap(@NonNull String assetRelativePath, @NonNull String zmdfPath, @NonNull String nativePath) {
        try {
            if (isInited) {
                WebViewBridge bridge = this.bridge;
                if (bridge != null) {
                    bridge.setZmdfFolderMap(assetRelativePath, zmdfPath, nativePath);
                }
            }
        }catch (Exception e){
            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            exceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The native counterparts take the session id. combine returns combineImpl's int result
     * unchanged.
     */
    private native int combineImpl(@NonNull String id, @NonNull byte[] initPara);

    /**
     * init ignores the boolean this returns.
     */
    private native boolean nativeInitImpl(@NonNull String id);

    private native void nativeUninitImpl(@NonNull String id);

    private native void uncombineImpl(@NonNull String id);
}
