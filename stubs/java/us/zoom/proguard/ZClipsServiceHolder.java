// Stand-in for the meeting SDK's holder of per-business-line services.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;

public class ZClipsServiceHolder {
    public static final ZClipsServiceHolder INSTANCE = new ZClipsServiceHolder();
    private final Map<Integer, ZClipsService> services = new HashMap<>();

    public ZClipsService getService(int businessLine) { return services.get(businessLine); }
    public void setService(int businessLine, ZClipsService service) {
        if (service == null) services.remove(businessLine); else services.put(businessLine, service);
    }
}
