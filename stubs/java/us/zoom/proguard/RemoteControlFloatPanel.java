// Stand-in for the meeting SDK's old remote-control float panel: a view that is shown or hidden.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class RemoteControlFloatPanel extends FrameLayout {
    public RemoteControlFloatPanel(Context context) {
        super(context);
    }

    public void setShown(boolean shown, boolean animate) {
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
