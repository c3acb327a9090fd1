/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Named by ZoomSDKAuthenticationListener.onNotificationServiceStatus, which the stand-in never calls; no values are used.
 */
package us.zoom.sdk;

public enum SDKNotificationServiceError {
}
