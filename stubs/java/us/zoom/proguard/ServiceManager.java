// Stand-in for the meeting SDK's per-activity service registry: services registered by class name for an activity.
package us.zoom.proguard;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ServiceManager {
    private static final ServiceManager instance = new ServiceManager();
    private final Map<Activity, Map<String, Object>> services = new WeakHashMap<>();

    public static ServiceManager getInstance() {
        return instance;
    }

    public synchronized void registerService(Activity activity, String name, Object service) {
        Map<String, Object> map = services.get(activity);
        if (map == null) {
            map = new HashMap<>();
            services.put(activity, map);
        }
        map.put(name, service);
    }

    public synchronized Object getService(Activity activity, String name) {
        Map<String, Object> map = services.get(activity);
        return map == null ? null : map.get(name);
    }
}
