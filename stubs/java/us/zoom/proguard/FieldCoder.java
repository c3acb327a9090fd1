// Stand-in for the meeting SDK's message-body field coder: per message type, the default value and adapter of its body.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FieldCoder<T> {
    private final Map<Integer, T> defaults = new HashMap<>();
    private final Map<Integer, FieldAdapter<T>> adapters = new HashMap<>();

    public void register(Set<Integer> types, T defaultValue, FieldAdapter<T> adapter) {
        for (Integer type : types) {
            defaults.put(type, defaultValue);
            adapters.put(type, adapter);
        }
    }

    public String encode(int type, T value) {
        FieldAdapter<T> adapter = adapters.get(type);
        return adapter == null ? null : adapter.encode(value);
    }

    public T decode(int type, String text) {
        FieldAdapter<T> adapter = adapters.get(type);
        return adapter == null ? null : adapter.decode(text, defaults.get(type));
    }
}
