// Stand-in for the meeting SDK's in-meeting chat navigation context: one per process.
package us.zoom.proguard;

public class NavContextImpl extends NavContext {
    private static final NavContextImpl INSTANCE = new NavContextImpl();

    public static NavContextImpl getInstance() {
        return INSTANCE;
    }
}
