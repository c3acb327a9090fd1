// Stand-in for the meeting SDK's MDM policy store: policies by number, as strings and booleans, some locked.
package us.belrozo.mdm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZoomMdmPolicyProvider {
    private final Map<Integer, String> policies = new HashMap<>();
    private final Set<Integer> locked = new HashSet<>();

    public void setPolicy(int id, String value, boolean isLocked) {
        policies.put(id, value);
        if (isLocked) locked.add(id); else locked.remove(id);
    }

    public boolean hasPolicy(int id) { return policies.containsKey(id); }
    public String queryStringPolicy(int id) { return policies.get(id); }
    public boolean queryBooleanPolicy(int id) { return Boolean.parseBoolean(policies.get(id)); }
    public boolean isBooleanPolicyLocked(int id) { return locked.contains(id) && hasPolicy(id); }
}
