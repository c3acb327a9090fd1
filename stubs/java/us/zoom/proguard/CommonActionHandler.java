// Stand-in for the meeting SDK's fallback message-action handler of a chat screen.
package us.zoom.proguard;

public class CommonActionHandler extends ActionHandler {
    public CommonActionHandler(ZmStateFactory.State state) { super(state); }
}
