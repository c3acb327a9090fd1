// Stand-in for the meeting SDK's encrypted key-value config file: values per config name, held in memory, with
// transactions that commit on end.
package com.belrozo.cmmlib;

import java.util.HashMap;
import java.util.Map;

public class AppContext {
    private static final Map<String, Map<String, String>> stores = new HashMap<>();
    private final Map<String, String> store;
    private Map<String, String> pending;

    public AppContext(String configName) {
        synchronized (stores) {
            Map<String, String> existing = stores.get(String.valueOf(configName));
            if (existing == null) {
                existing = new HashMap<>();
                stores.put(String.valueOf(configName), existing);
            }
            store = existing;
        }
    }

    public synchronized boolean beginTransaction() {
        if (pending != null) return false;
        pending = new HashMap<>(store);
        return true;
    }

    public synchronized boolean endTransaction() {
        if (pending == null) return false;
        store.clear();
        store.putAll(pending);
        pending = null;
        return true;
    }

    private Map<String, String> current() { return pending != null ? pending : store; }

    public synchronized boolean eraseAll() {
        current().clear();
        return true;
    }

    public synchronized String queryWithKey(String key, String appName) {
        String value = current().get(key);
        return value == null ? "" : value;
    }

    public synchronized boolean setKeyValue(String key, String value, String appName) {
        if (key == null) return false;
        current().put(key, value);
        return true;
    }

    public synchronized boolean setKeyValueDelayCommit(String key, String value, String appName, long minDelayMs) {
        return setKeyValue(key, value, appName);
    }
}
