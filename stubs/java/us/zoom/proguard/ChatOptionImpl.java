// Stand-in for the meeting SDK's in-meeting chat options: one per process.
package us.zoom.proguard;

public class ChatOptionImpl extends ChatOption {
    private static final ChatOptionImpl INSTANCE = new ChatOptionImpl();

    public static ChatOptionImpl getInstance() {
        return INSTANCE;
    }
}
