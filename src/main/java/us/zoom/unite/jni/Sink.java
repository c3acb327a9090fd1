/*
 * Forwards WebViewCallback events to native methods, passing the session id with each one so
 * native code can route them. Most callbacks return nothing. onGetDocumentCreatedRunScript passes
 * the native string through as is, and onNavigateStart turns native bytes into an
 * OverrideLoadParam.
 */
package us.zoom.unite.jni;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.WebViewCallback;
import us.zoom.proguard.ErrorReporter;

@Keep
final class Sink implements WebViewCallback {
    private static final String TAG = "Sink";
    @NonNull
    private final String id;

    Sink(@NonNull String id) {
        this.id = id;
    }

    @Override
    @Nullable
    public String onGetDocumentCreatedRunScript() {
        // A null return from native is passed to the caller unchanged.
        return onGetDocumentCreatedRunScriptImpl(id);
    }

    @Override
    public void onInstCreated(boolean withAuth) {
        onInstCreatedImpl(id, withAuth);
    }

    @Override
    public void onInstDestroyed() {
        onInstDestroyedImpl(id);
    }

    @Override
    public void onNavigateFinished(@NonNull String url, int errCode, int statusCode) {
        onNavigateFinishedImpl(id, url, errCode, statusCode);
    }

    @Override
    @NonNull
    public ZmHybridProtos.OverrideLoadParam onNavigateStart(@NonNull String url) {
        final byte[] navParam = onNavigateStartImpl(id, url);
        try {
            // The bytes returned by native are decoded here. If they are malformed, the error is
            // reported and control falls through to the default below.
            ZmHybridProtos.OverrideLoadParam param = ZmHybridProtos.OverrideLoadParam.parseFrom(navParam);
            if (null != param) {
                return param;
            }
        } catch (InvalidProtocolBufferException e) {
            ErrorReporter.getInstance().error(TAG,e.getMessage());
        }
        // The default when parsing fails is an OverrideLoadParam with allowState 0, so the caller
        // still gets a non-null result.
        return ZmHybridProtos.OverrideLoadParam.newBuilder().setAllowState(0).build();
    }

    @Override
    public void onRecvWebMessage(@NonNull String message) {
        onRecvWebMessageImpl(id, message);
    }

    @Override
    public void onResourceLoadError(int errCode, @NonNull String resPath) {
        onResourceLoadErrorImpl(id, errCode, resPath);
    }

    @Nullable
    private native String onGetDocumentCreatedRunScriptImpl(@NonNull String id);

    private native void onInstCreatedImpl(@NonNull String id, boolean withAuth);

    private native void onInstDestroyedImpl(@NonNull String id);

    private native void onNavigateFinishedImpl(@NonNull String id, @NonNull String url, int errCode, int statusCode);

    /**
     * This returns the serialized OverrideLoadParam bytes that onNavigateStart decodes.
     */
    private native byte[] onNavigateStartImpl(@NonNull String id, @NonNull String url);

    private native void onRecvWebMessageImpl(@NonNull String id, @NonNull String message);

    private native void onResourceLoadErrorImpl(@NonNull String id, int errCode, @NonNull String resPath);
}
