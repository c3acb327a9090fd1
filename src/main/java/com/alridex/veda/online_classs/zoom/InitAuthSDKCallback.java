package com.alridex.veda.online_classs.zoom;

import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Callback for Zoom SDK initialization
 */
public interface InitAuthSDKCallback extends ZoomSDKInitializeListener {
}
