// Stand-in for the meeting SDK's meeting-details screen: started for a result with the meeting; shows its topic.
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.uicommon.activity.ZMActivity;

public class MeetingInfoActivity extends ZMActivity {
    public static final String ARG_MEETING_ITEM = "meetingItem";

    public static void show(ZMActivity activity, ScheduledMeetingItem item, boolean autoAddInvitee, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MeetingInfoActivity.class)
                .putExtra(ARG_MEETING_ITEM, item).putExtra("autoAddInvitee", autoAddInvitee), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView topic = new TextView(this);
        ScheduledMeetingItem item = (ScheduledMeetingItem) getIntent().getSerializableExtra(ARG_MEETING_ITEM);
        topic.setText(item == null ? null : item.getTopic());
        setContentView(topic);
    }
}
