// Stand-in for the meeting SDK's screenshot-aware frame layout.
package us.zoom.libtools.screenshot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZmShotLayout extends FrameLayout {
    public ZmShotLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }
    public ZmShotLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
    public ZmShotLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public ZmShotLayout(Context context) { super(context); }

    /** Drops the child views. */
    public void release() { removeAllViews(); }
}
