// Stand-in for the meeting SDK's result handler of a chat screen: keeps the last activity result and permission answer
// in the screen's state.
package us.zoom.proguard;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityResultHandler {
    private final ZmStateFactory.State state;

    public ActivityResultHandler(ZmStateFactory.State state) { this.state = state; }

    public void setup() { }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        state.lastRequestCode = requestCode;
        state.lastResultCode = resultCode;
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        state.lastRequestCode = requestCode;
        state.lastGrantResults = grantResults;
    }
}
