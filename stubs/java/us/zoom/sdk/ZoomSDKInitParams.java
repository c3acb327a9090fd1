/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * What ZoomSDK.initialize is given: the JWT and the log settings and domain.
 */
package us.zoom.sdk;

public class ZoomSDKInitParams {

    public String jwtToken;
    public boolean enableLog;
    public int logSize;
    public String domain;
}
