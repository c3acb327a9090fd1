// Stand-in for the meeting SDK's message-body coding policy: which coder encodes and decodes the body of each message type.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MsgCodingPolicy {
    private final Map<Integer, FieldCoder<?>> coders = new HashMap<>();

    public void register(Set<Integer> types, FieldCoder<?> coder) {
        for (Integer type : types) {
            coders.put(type, coder);
        }
    }

    public boolean isRegistered(int type) {
        return coders.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public String encode(int type, Object body) {
        FieldCoder<Object> coder = (FieldCoder<Object>) coders.get(type);
        return coder == null ? null : coder.encode(type, body);
    }

    public Object decode(int type, String text) {
        FieldCoder<?> coder = coders.get(type);
        return coder == null ? null : coder.decode(type, text);
    }
}
