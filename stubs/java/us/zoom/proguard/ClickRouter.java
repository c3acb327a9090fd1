// Stand-in for the meeting SDK's click router: where taps on link-like messages go.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public interface ClickRouter {
    void handleClick(MessageItem messageItem, boolean longClick);
}
