// Stand-in for the meeting SDK's base activity: an AppCompatActivity.
package us.zoom.uicommon.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ZMActivity extends AppCompatActivity {
}
