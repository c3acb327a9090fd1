/*
 * Starts Zoom SDK initialization. initSDK acts only when the SDK is not already initialized: it
 * builds init params with a JWT generated from a key and secret, enables logging, and registers
 * this helper as the listener. The result codes are then passed to the callback stored during that
 * call.
 */
package com.alridex.veda.online_classs.zoom;

import android.content.Context;

import com.alridex.veda.Utilities.Utilities;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Zoom SDK Initialization and authentication
 */
public class InitAuthSDKHelper implements ZoomSDKInitializeListener {
    private ZoomSDK mZoomSDK;
    private InitAuthSDKCallback mInitAuthSDKCallback;
    private static InitAuthSDKHelper mInitAuthSDKHelper = null;

    private InitAuthSDKHelper() {
        mZoomSDK = ZoomSDK.getInstance();
    }

    public static synchronized InitAuthSDKHelper getInstance() {
        mInitAuthSDKHelper = new InitAuthSDKHelper();
        return mInitAuthSDKHelper;
    }

    public void initSDK(Context context, InitAuthSDKCallback listener) {
        if (!mZoomSDK.isInitialized()) {
            // The callback is stored only when initialization starts, so a call made after the SDK
            // is already initialized neither initializes it nor notifies the listener.
            mInitAuthSDKCallback = listener;
            String jwtToken = GenerateJwtKt.generateJWT("YOUR_SDK_KEY", "YOUR_SDK_SECRET");

            ZoomSDKInitParams params = new ZoomSDKInitParams();
            params.jwtToken = jwtToken;
            params.enableLog = true;
            params.logSize = 50;
            params.domain = "zoom.us";

            mZoomSDK.initialize(context, this, params);
        }
    }

    @Override
    public void onZoomSDKInitializeResult(int i, int i1) {
        // Both result codes are forwarded unchanged; the result is dropped if no callback was
        // stored.
        if (mInitAuthSDKCallback != null) {
            mInitAuthSDKCallback.onZoomSDKInitializeResult(i, i1);
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        Utilities.showDebug("InitAuthSDKHelper","onZoomAuthIdentityExpired in init");
    }
}
