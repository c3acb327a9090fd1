// Stand-in for the meeting SDK's conference activity: a FragmentActivity (the meeting screen).
package com.belrozo.videobox.conference.ui;

import androidx.fragment.app.FragmentActivity;

public class ZmConfActivity extends FragmentActivity {
}
