// Stand-in for the meeting SDK's start-for-result request: an intent and its request code.
package us.zoom.proguard;

import android.content.Intent;

public class IntentRequest {
    private final Intent intent;
    private final int requestCode;

    public IntentRequest(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public Intent getIntent() { return intent; }
    public int getRequestCode() { return requestCode; }
}
