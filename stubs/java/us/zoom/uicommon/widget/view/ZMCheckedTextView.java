// Stand-in for the meeting SDK's check-mark view.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * Adds nothing to CheckedTextView here.
 */
public class ZMCheckedTextView extends CheckedTextView {
    public ZMCheckedTextView(Context context) { super(context); }
    public ZMCheckedTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
