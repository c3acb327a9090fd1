// Stand-in for the meeting SDK's picture-in-picture conference activity.
package com.belrozo.videobox.conference.ui;

public class ZmConfPipActivity extends ZmConfActivity {
}
