// Stand-in for the meeting SDK's iOS-style title bar: a horizontal bar holding the title and buttons.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZMIOSStyleTitlebarLayout extends LinearLayout {
    public ZMIOSStyleTitlebarLayout(Context context) {
        super(context);
    }

    public ZMIOSStyleTitlebarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
