// Stand-in for the meeting SDK's tip layer: the frame a tip is shown in, over the page.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ZMTipLayer extends FrameLayout {
    public ZMTipLayer(Context context) {
        super(context);
    }
}
