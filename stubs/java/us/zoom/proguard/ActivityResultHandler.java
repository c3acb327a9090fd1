// Stand-in for the meeting SDK's result handler of a chat screen: told the activity results and permission answers
// (nothing is kept here).
package us.zoom.proguard;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityResultHandler {
    public ActivityResultHandler(ZmStateFactory.State state) { }

    public void setup() { }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) { }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) { }
}
