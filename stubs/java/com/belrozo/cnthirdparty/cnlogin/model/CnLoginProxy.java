// Stand-in for the meeting SDK's regional-login proxy: whether it is registered and initialised.
package com.belrozo.cnthirdparty.cnlogin.model;

import android.app.Activity;

public class CnLoginProxy {
    private static final CnLoginProxy INSTANCE = new CnLoginProxy();
    private boolean registered;
    private Activity activity;

    public static CnLoginProxy getInstance() { return INSTANCE; }
    public void init(boolean debug, Activity activity) { this.activity = activity; }
    public void unInit() { activity = null; }
    public void registerApp() { registered = true; }
    public boolean isRegistered() { return registered; }
    public boolean isInited() { return activity != null; }
}
