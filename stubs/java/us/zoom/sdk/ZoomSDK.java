/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries. ZoomSDK is a plain in-memory meeting SDK: initialize records the parameters and
 * answers onZoomSDKInitializeResult on the main thread, ZOOM_ERROR_SUCCESS when a JWT is given (then
 * isInitialized() is true), ZOOM_ERROR_INVALID_ARGUMENTS otherwise. Once initialised it hands out the
 * meeting service, the in-meeting service and the settings helper (null before, as the SDK does).
 * There is no sign-in: authentication listeners are kept but never called.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ZoomSDK {

    static final String TAG = "ZoomSDK";

    private static ZoomSDK instance;

    private final List<ZoomSDKAuthenticationListener> authenticationListeners = new CopyOnWriteArrayList<>();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private final InMeetingService inMeetingService;
    private final MeetingService meetingService;

    private volatile boolean initialized;
    private ZoomSDKInitParams initParams;
    private Context appContext;

    private ZoomSDK() {
        meetingService = new MeetingService(this);
        inMeetingService = new InMeetingService(meetingService);
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Context context, final ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        final int result;
        if (context == null || params == null) {
            result = ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        } else if (params.jwtToken == null || params.jwtToken.trim().isEmpty()) {
            result = ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS;
        } else {
            result = ZoomError.ZOOM_ERROR_SUCCESS;
        }
        if (params != null) {
            initParams = copyOf(params);
        }
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (result == ZoomError.ZOOM_ERROR_SUCCESS) {
                    initialized = true;
                }
                log("initialize -> " + result + (initParams != null ? " (domain " + initParams.domain + ")" : ""));
                if (listener != null) {
                    listener.onZoomSDKInitializeResult(result, 0);
                }
            }
        });
    }

    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }

    public InMeetingService getInMeetingService() {
        return initialized ? inMeetingService : null;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return initialized ? meetingSettingsHelper : null;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (listener != null && !authenticationListeners.contains(listener)) {
            authenticationListeners.add(listener);
        }
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authenticationListeners.remove(listener);
    }

    InMeetingService inMeetingService() {
        return inMeetingService;
    }

    void log(String message) {
        ZoomSDKInitParams params = initParams;
        if (params == null || params.enableLog) {
            Log.i(TAG, message);
        }
    }

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static ZoomSDKInitParams copyOf(ZoomSDKInitParams params) {
        ZoomSDKInitParams copy = new ZoomSDKInitParams();
        copy.jwtToken = params.jwtToken;
        copy.enableLog = params.enableLog;
        copy.logSize = params.logSize;
        copy.domain = params.domain;
        return copy;
    }
}
