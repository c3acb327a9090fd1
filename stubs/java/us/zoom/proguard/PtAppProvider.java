// Stand-in for the meeting SDK's app provider the chat screens' deep links are handled for.
package us.zoom.proguard;

public final class PtAppProvider {
    private static final PtAppProvider INSTANCE = new PtAppProvider();

    public static PtAppProvider getInstance() { return INSTANCE; }
}
