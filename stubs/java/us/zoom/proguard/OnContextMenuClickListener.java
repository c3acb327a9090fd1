// Stand-in for the meeting SDK's context-menu click listener.
package us.zoom.proguard;

import android.view.View;

public interface OnContextMenuClickListener {
    void onContextMenuClick(View v, int pos);
}
