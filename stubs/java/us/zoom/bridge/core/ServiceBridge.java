// Stand-in for the meeting SDK's service router: finds the routed implementation of a service interface.
package us.zoom.bridge.core;

import java.util.HashMap;
import java.util.Map;

public final class ServiceBridge {
    // the router's index: service interface -> the @ZmRoute class that provides it
    private static final Map<String, String> INDEX = new HashMap<>();
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        INDEX.put("us.zoom.zmsg.model.msgbody.MsgBodyCodingService", "us.zoom.zmsg.provider.MsgBodyCodingProvider");
        INDEX.put("us.zoom.uicommon.navigation.whitelist.IFragmentNavServiceInitService",
                "us.zoom.zimmsg.provider.fragmentnav.IMCommentsFragmentNavProvider");
    }

    private ServiceBridge() {
    }

    public static synchronized <T> T getService(Class<T> service) {
        Object impl = SERVICES.get(service);
        if (impl == null) {
            String name = INDEX.get(service.getName());
            if (name == null) return null;
            try {
                impl = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            SERVICES.put(service, impl);
        }
        return service.cast(impl);
    }
}
