// Stand-in for the meeting SDK's module service locator: the services other modules registered, by interface; messages
// sent to modules go nowhere (no module takes them here).
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;

public class ModuleServiceLocator {
    private static final ModuleServiceLocator INSTANCE = new ModuleServiceLocator();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ModuleServiceLocator getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> service, T impl) {
        services.put(service, impl);
    }

    public <T> T getService(Class<T> service) {
        return service.cast(services.get(service));
    }

    public void sendMessage(ModuleMessage<?> message) { }
}
