// Stand-in for the meeting SDK's service router: services registered by interface and looked up by it.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;

public class ModuleServiceLocator {
    private static final ModuleServiceLocator INSTANCE = new ModuleServiceLocator();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ModuleServiceLocator getInstance() { return INSTANCE; }

    public <T> T getService(Class<T> type) { return type.cast(services.get(type)); }

    public <T> void register(Class<T> type, T service) { services.put(type, service); }
}
