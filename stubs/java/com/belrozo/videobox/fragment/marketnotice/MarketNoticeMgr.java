// Stand-in for the meeting SDK's market-notice manager: the ways a notice is displayed, the argument keys of a notice
// (title, text) and the plain view that shows one.
package com.belrozo.videobox.fragment.marketnotice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MarketNoticeMgr {
    public static final String ARG_TITLE = "notice_title";
    public static final String ARG_CONTENT = "notice_content";

    public enum DisplayType {
        SHOW_TYPE_FRAGMENT("fragment"),
        SHOW_TYPE_DIALOG("dialog"),
        SHOW_TYPE_BOTTOMSHEET("bottomsheet");

        private final String strValue;

        DisplayType(String strValue) { this.strValue = strValue; }

        public String getStrValue() { return strValue; }
    }

    /** the notice's title above its text */
    public static View createNoticeView(Context context, Bundle args) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[] {ARG_TITLE, ARG_CONTENT}) {
            TextView text = new TextView(context);
            text.setText(args == null ? null : args.getString(key));
            layout.addView(text);
        }
        return layout;
    }
}
