// Stand-in for the meeting SDK's link-menu module of a message list, over the screen's state.
package us.zoom.proguard;

public class LinkMenuAction extends BaseMessageActionDispatcher {
    public LinkMenuAction(ZmStateFactory.State state) { }
}
