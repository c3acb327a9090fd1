// Stand-in for the meeting SDK's JS bridge wrapper: the bridge object and the name the page calls it by.
package us.zoom.proguard;

public final class JsBridgeWrapper {
    private JsBridgeWrapper() {
    }

    public static Object wrap(JsInterfaceBridge bridge) { return bridge; }

    public static String getInterfaceName() { return "wbJsBridge"; }
}
