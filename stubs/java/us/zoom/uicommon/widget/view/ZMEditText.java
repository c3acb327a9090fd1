// Stand-in for the meeting SDK's edit text: a plain EditText.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ZMEditText extends EditText {
    public ZMEditText(Context context) {
        super(context);
    }

    public ZMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
