// Stand-in for the meeting SDK's hybrid web-view protobuf messages: each holds its fields as text pairs and round-trips
// them through toByteArray/parseFrom.
package us.zoom.hybrid.protos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import us.google.protobuf.InvalidProtocolBufferException;

public final class ZmHybridProtos {
    private ZmHybridProtos() {}

    abstract static class Message {
        final Map<String, String> fields = new TreeMap<>();

        /**
         * Writes a java.util.Properties text listing of the fields, not the protobuf binary wire
         * format that real messages emit, so these bytes parse back only through read here and not
         * with a real protobuf parser.
         */
        public byte[] toByteArray() {
            Properties p = new Properties();
            p.putAll(fields);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                p.store(out, null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        /**
         * Almost any bytes load as Properties text, so input that a real protobuf parser rejects
         * as malformed can still parse here without an exception.
         */
        static Map<String, String> read(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) throw new InvalidProtocolBufferException("no data");
            Properties p = new Properties();
            try {
                p.load(new ByteArrayInputStream(data));
            } catch (IOException | IllegalArgumentException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            Map<String, String> map = new TreeMap<>();
            for (String name : p.stringPropertyNames()) map.put(name, p.getProperty(name));
            return map;
        }

        String get(String name) { return fields.containsKey(name) ? fields.get(name) : ""; }
    }

    public static final class UnifyWebViewInitPara extends Message {
        public String getUrl() { return get("url"); }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private final UnifyWebViewInitPara msg = new UnifyWebViewInitPara();
            public Builder setUrl(String url) { msg.fields.put("url", url); return this; }
            /**
             * Returns the builder's own message, so setters called after build still change it,
             * unlike protobuf builders, whose built messages are immutable.
             */
            public UnifyWebViewInitPara build() { return msg; }
        }
    }

    public static final class HttpsHeaders extends Message {
        public Map<String, String> getHeadersMap() { return new TreeMap<>(fields); }
        public static HttpsHeaders parseFrom(byte[] data) throws InvalidProtocolBufferException {
            HttpsHeaders msg = new HttpsHeaders();
            msg.fields.putAll(read(data));
            return msg;
        }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private final HttpsHeaders msg = new HttpsHeaders();
            public Builder putHeaders(String name, String value) { msg.fields.put(name, value); return this; }
            public HttpsHeaders build() { return msg; }
        }
    }

    public static final class LocalPathInfo extends Message {
        public String getPath() { return get("path"); }
        public static LocalPathInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            LocalPathInfo msg = new LocalPathInfo();
            msg.fields.putAll(read(data));
            return msg;
        }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private final LocalPathInfo msg = new LocalPathInfo();
            public Builder setPath(String path) { msg.fields.put("path", path); return this; }
            public LocalPathInfo build() { return msg; }
        }
    }

    public static final class NavigateParam extends Message {
        public String getUrl() { return get("url"); }
        public static NavigateParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
            NavigateParam msg = new NavigateParam();
            msg.fields.putAll(read(data));
            return msg;
        }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private final NavigateParam msg = new NavigateParam();
            public Builder setUrl(String url) { msg.fields.put("url", url); return this; }
            public NavigateParam build() { return msg; }
        }
    }

    public static final class OverrideLoadParam extends Message {
        public int getAllowState() {
            String v = get("allowState");
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }
        public static OverrideLoadParam parseFrom(byte[] data) throws InvalidProtocolBufferException {
            OverrideLoadParam msg = new OverrideLoadParam();
            msg.fields.putAll(read(data));
            return msg;
        }
        public static Builder newBuilder() { return new Builder(); }
        public static final class Builder {
            private final OverrideLoadParam msg = new OverrideLoadParam();
            public Builder setAllowState(int state) { msg.fields.put("allowState", String.valueOf(state)); return this; }
            public OverrideLoadParam build() { return msg; }
        }
    }
}
