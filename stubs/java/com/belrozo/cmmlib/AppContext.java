// Stand-in for the meeting SDK's encrypted key-value config file: values per config name and section, held in memory,
// with transactions that commit on end.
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

    /** a key's entry in its section (appName): one key in two sections is two entries */
    private static String entry(String key, String appName) { return appName + '\0' + key; }

    public synchronized String queryWithKey(String key, String appName) {
        String value = current().get(entry(key, appName));
        return value == null ? "" : value;
    }

    public synchronized boolean setKeyValue(String key, String value, String appName) {
        if (key == null) return false;
        current().put(entry(key, appName), value);
        return true;
    }

    public synchronized boolean setKeyValueDelayCommit(String key, String value, String appName, long minDelayMs) {
        return setKeyValue(key, value, appName);
    }
}
