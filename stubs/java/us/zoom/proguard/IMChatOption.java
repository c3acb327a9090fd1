// Stand-in for the meeting SDK's team-chat options (one per process).
package us.zoom.proguard;

public class IMChatOption extends ChatOption {
    private static final IMChatOption INSTANCE = new IMChatOption();

    public static IMChatOption getInstance() { return INSTANCE; }
}
