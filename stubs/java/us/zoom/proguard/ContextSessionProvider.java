// Stand-in for the meeting SDK's provider of context sessions: one process-wide instance.
package us.zoom.proguard;

public class ContextSessionProvider {
    private static final ContextSessionProvider INSTANCE = new ContextSessionProvider();

    public static ContextSessionProvider getInstance() { return INSTANCE; }
}
