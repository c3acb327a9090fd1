// Stand-in for the meeting SDK's context-menu adapter of a chat screen.
package us.zoom.proguard;

import us.zoom.uicommon.activity.ZMActivity;

public class BaseContextMenuAdapter<T extends ContextMenuItem> extends ContextMenuListAdapter<T> {
    public BaseContextMenuAdapter(ZMActivity activity) { super(activity); }
}
