// Stand-in for the meeting SDK's login screen class (only its name is compared).
package com.belrozo.videobox;

import android.app.Activity;

public class LoginActivity extends Activity {
}
