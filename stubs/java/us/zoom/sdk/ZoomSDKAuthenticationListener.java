/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Registered with ZoomSDK.addAuthenticationListener; the stand-in has no sign-in, so none of these is called.
 */
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {

    enum SDKNotificationServiceStatus {
    }

    void onZoomSDKLoginResult(long result);

    void onZoomSDKLogoutResult(long result);

    void onZoomIdentityExpired();

    void onZoomAuthIdentityExpired();

    void onNotificationServiceStatus(SDKNotificationServiceStatus status, SDKNotificationServiceError error);
}
