// Stand-in for the meeting SDK's tip bubble: a vertical box with a border colour, pointing at an anchor view.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ZMTip extends LinearLayout {
    private int borderColor;
    private View anchor;

    public ZMTip(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** The view the tip points at, and on which side (1: below it). */
    public void setAnchor(View anchor, int side) {
        this.anchor = anchor;
    }
}
