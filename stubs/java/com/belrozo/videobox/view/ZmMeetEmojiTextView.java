// Stand-in for the meeting SDK's emoji text view: a TextView.
package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.TextView;

public class ZmMeetEmojiTextView extends TextView {
    public ZmMeetEmojiTextView(Context context) {
        super(context);
    }
}
