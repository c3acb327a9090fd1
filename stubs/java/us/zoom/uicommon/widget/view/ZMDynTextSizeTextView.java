// Stand-in for the meeting SDK's text view that shrinks its text to fit: a plain TextView.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZMDynTextSizeTextView extends TextView {
    public ZMDynTextSizeTextView(Context context) {
        super(context);
    }

    public ZMDynTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
