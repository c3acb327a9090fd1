/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * Result codes of ZoomSDK.initialize (as in Zoom's documented table).
 */
package us.zoom.sdk;

public interface ZoomError {

    int ZOOM_ERROR_SUCCESS = 0;
    int ZOOM_ERROR_INVALID_ARGUMENTS = 1;
    int ZOOM_ERROR_AUTHRET_TOKENWRONG = 5;
}
