// Stand-in for the meeting SDK's alert strip: a text line, hidden until shown.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZMAlertView extends TextView {
    public ZMAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
