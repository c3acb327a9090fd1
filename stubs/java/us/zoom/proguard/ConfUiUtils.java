// Stand-in for the meeting SDK's conference UI utilities: the meeting screen's dynamic view container.
package us.zoom.proguard;

public final class ConfUiUtils {
    private static DynamicViewContainer container;

    private ConfUiUtils() {
    }

    public static Object getDynamicViewContainer() {
        return container;
    }

    public static void setDynamicViewContainer(DynamicViewContainer c) {
        container = c;
    }
}
