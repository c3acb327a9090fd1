// Stand-in for the meeting SDK's activity result as the schedule screen relays it to its option rows.
package us.zoom.proguard;

import android.content.Intent;

public class ActivityResultInfo {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResultInfo(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() { return requestCode; }
    public int getResultCode() { return resultCode; }
    public Intent getData() { return data; }
}
