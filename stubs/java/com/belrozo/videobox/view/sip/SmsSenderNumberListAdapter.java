// Stand-in for the meeting SDK's sender-number list adapter: one text row per number.
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belrozo.videobox.view.sip.sms.SenderNumberItem;

import java.util.List;

public class SmsSenderNumberListAdapter extends ArrayAdapter<SenderNumberItem> {
    public SmsSenderNumberListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setList(List<SenderNumberItem> list) {
        clear();
        addAll(list);
    }
}
