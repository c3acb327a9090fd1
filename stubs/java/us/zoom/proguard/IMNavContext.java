// Stand-in for the meeting SDK's team-chat navigation context (one per process).
package us.zoom.proguard;

public class IMNavContext extends NavContext {
    private static final IMNavContext INSTANCE = new IMNavContext();

    public static IMNavContext getInstance() { return INSTANCE; }
}
