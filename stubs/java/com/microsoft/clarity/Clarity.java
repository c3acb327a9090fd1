/*
 * Stand-in for Microsoft Clarity (com.microsoft.clarity.Clarity), which is not served here and would
 * record sessions to Microsoft's servers. initialize records the application context and the
 * configuration, logs it, and answers true; nothing is captured or sent.
 */
package com.microsoft.clarity;

import android.content.Context;
import android.util.Log;

public final class Clarity {

    private static final String TAG = "Clarity";

    private static Context appContext;
    private static ClarityConfig config;

    private Clarity() {
    }

    public static synchronized Boolean initialize(Context context, ClarityConfig clarityConfig) {
        appContext = context == null ? null : context.getApplicationContext();
        config = clarityConfig;
        Log.i(TAG, "initialized (stand-in, nothing recorded): " + clarityConfig);
        return Boolean.TRUE;
    }
}
