// Stand-in for the meeting SDK's crash/freeze record: when and what.
package com.belrozo.videobox.crashreport;

public class CrashFreezeInfo {
    public final long time;
    public final String info;

    public CrashFreezeInfo(long time, String info) {
        this.time = time;
        this.info = info;
    }
}
