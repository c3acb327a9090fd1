/*
 * Stand-in for the school's backend (the vendor's "school" web service behind www.school-app.example,
 * www.schoolportal.example, www.school-portal.example and the other placeholder hosts), which can't be had
 * here. The app's hosts all resolve to 127.0.0.1 (stubs/backend/hosts), so this one server answers them all:
 * HTTPS on 127.0.0.1:443 with the key store made by the build (target/backend.p12) and plain HTTP on
 * 127.0.0.1:80 (the one cleartext host). Requests are routed by path only, /school/{area}/{name}/{args...}
 * (a key may name deeper segments too, e.g. "api/v1/calendar/nepaliCalendarMonthYearDate"):
 * each route is one small handler working on the data (Db). Every class of this package with a static
 * register(Map) method adds its routes at start (PublicData, Accounts, ...), so adding an endpoint is one line
 * in a register() method plus its handler.
 * Also: /school/files/* serves generated images (solid-colour PNGs) and PDFs; /__reset reloads the data
 * file, /__state shows the stored state, /__admin/set changes one value (tests use these through Backend).
 * Usage: SchoolBackend <data folder> [key store, default target/backend.p12]; prints "backend ready".
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolBackend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** A handler: answers a JsonElement (sent as JSON) or a Raw. */
    interface Endpoint {
        Object handle(Req r) throws Exception;
    }

    /** "area/name" (e.g. "json/home", "mobileUser/logInV2") → handler. */
    static final Map<String, Endpoint> ROUTES = new HashMap<>();

    static Db db;

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: SchoolBackend <data folder> [keystore.p12]");
            System.exit(2);
        }
        db = new Db(Path.of(args[0]));
        db.load();
        registerAll();

        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args.length > 1 ? args[1] : "target/backend.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ex -> serve(ex, "https"));
        https.setExecutor(Executors.newCachedThreadPool());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", ex -> serve(ex, "http"));
        http.setExecutor(Executors.newCachedThreadPool());
        https.start();
        http.start();
        System.out.println("backend ready");
        System.out.flush();
    }

    /** Calls register(ROUTES) on every class of this package that has one. */
    static void registerAll() throws Exception {
        Path dir = Path.of(SchoolBackend.class.getResource("SchoolBackend.class").toURI()).getParent();
        List<String> names = new ArrayList<>();
        try (var files = Files.list(dir)) {
            files.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".class") && !n.contains("$")).forEach(names::add);
        }
        for (String n : names) {
            Class<?> c = Class.forName("stub.backend." + n.substring(0, n.length() - 6));
            for (var m : c.getDeclaredMethods()) {
                if (m.getName().equals("register") && java.lang.reflect.Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1 && m.getParameterTypes()[0] == Map.class) m.invoke(null, ROUTES);
            }
        }
    }

    // ---------------------------------------------------------------- dispatch

    static void serve(HttpExchange ex, String scheme) throws IOException {
        Object answer;
        int code = 200;
        try {
            Req r = new Req(ex, scheme);
            System.err.println(r.method + " " + ex.getRequestURI() + (r.form.isEmpty() ? "" : " " + r.form.keySet()));
            synchronized (SchoolBackend.class) {
                answer = route(r);
            }
        } catch (Answer a) {
            code = a.code;
            answer = a.body;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            answer = status("false", "Server error: " + e);
        }
        byte[] body;
        String type;
        if (answer instanceof Raw raw) {
            body = raw.bytes;
            type = raw.type;
        } else {
            body = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Object route(Req r) throws Exception {
        switch (r.fullPath) {
            case "/__reset":
                db.load();
                return status("true", "reloaded");
            case "/__state":
                return db.root;
            case "/__admin/set":
                db.set(r.p("path"), JsonParser.parseString(r.p("value")));
                return status("true", "set");
            default:
        }
        if (r.area.equals("files")) return Files2.serve(r.name);
        Endpoint e = null;
        // deeper paths first (api/v1/calendar/nepaliCalendarMonthYearDate): the key's extra segments leave args
        for (int k = r.args.size(); k > 0 && e == null; k--) {
            e = ROUTES.get(r.area + "/" + r.name + "/" + String.join("/", r.args.subList(0, k)));
            if (e != null) r.args.subList(0, k).clear();
        }
        if (e == null) e = ROUTES.get(r.area + "/" + r.name);
        if (e == null) {
            // the app glues the app id to a few names with no slash (json/notificationV3{appId})
            String prefix = r.area + "/", best = null;
            for (String key : ROUTES.keySet()) {
                String name = key.substring(Math.min(prefix.length(), key.length()));
                if (key.startsWith(prefix) && r.name.startsWith(name) && r.name.length() > name.length()
                        && (best == null || key.length() > best.length())) best = key;
            }
            if (best != null) {
                r.args.add(0, r.name.substring(best.length() - prefix.length()));
                e = ROUTES.get(best);
            }
        }
        if (e == null) throw new Answer(404, status("false", "No such endpoint: " + r.fullPath));
        return e.handle(r);
    }

    // ---------------------------------------------------------------- request, answers, JSON helpers

    /** One request: the path after /school/ split as area/name/args, query, form and JSON body, headers. */
    static final class Req {
        final String method, fullPath, scheme, host;
        String area = "", name = "";
        final List<String> args = new ArrayList<>();
        final Map<String, String> query, form = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        final Headers headers;
        /** The request body as sent (uploads PUT raw bytes). */
        final byte[] body;

        Req(HttpExchange ex, String scheme) throws IOException {
            this.scheme = scheme;
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            String h = headers.getFirst("Host");
            host = h == null ? "www.school-app.example" : h;
            fullPath = ex.getRequestURI().getRawPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            List<String> parts = new ArrayList<>();
            for (String s : fullPath.split("/")) if (!s.isEmpty()) parts.add(decode(s));
            if (!parts.isEmpty() && parts.get(0).equals("school")) parts.remove(0);
            if (parts.size() > 0) area = parts.get(0);
            if (parts.size() > 1) name = parts.get(1);
            if (parts.size() > 2) args.addAll(parts.subList(2, parts.size()));
            body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(headers.getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.isBlank()) {
                JsonElement el = JsonParser.parseString(text);
                if (el.isJsonObject()) json = el.getAsJsonObject();
            } else if (type.contains("x-www-form-urlencoded")) {
                form.putAll(parseForm(text));
            }
        }

        /** A request field: the form first, then the query, then a JSON body. "" when absent. */
        String p(String key) {
            if (form.containsKey(key)) return form.get(key);
            if (query.containsKey(key)) return query.get(key);
            if (json.has(key) && !json.get(key).isJsonNull()) {
                JsonElement v = json.get(key);
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            return "";
        }

        String arg(int i) {
            return i < args.size() ? args.get(i) : "";
        }

        String header(String key) {
            String v = headers.getFirst(key);
            return v == null ? "" : v;
        }

        /** This request's URL with another query, for next_page_url. */
        String urlWith(String query) {
            return scheme + "://" + host + fullPath + "?" + query;
        }
    }

    /** Thrown by a handler to end the request with this answer (errors the app checks for). */
    static final class Answer extends RuntimeException {
        final int code;
        final JsonElement body;

        Answer(int code, JsonElement body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    /** A non-JSON answer. */
    record Raw(String type, byte[] bytes) {
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return m;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** {"status": status, "message": message} */
    static JsonObject status(String status, String message) {
        return obj("status", status, "message", message);
    }

    /** A JSON object from key, value pairs (values: JsonElement, String, Number, Boolean, null, lists). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof String s) return new JsonPrimitive(s);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        return GSON.toJsonTree(v);
    }

    /** A string field of o, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        if (v == null || v.isJsonNull()) return "";
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static boolean bool(JsonObject o, String key) {
        String v = str(o, key);
        return v.equals("true") || v.equals("1");
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonArray array(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- /school/files/*

    /** Generated files: any *.png / *.jpg / *.jpeg name is a small solid-colour PNG, *.pdf a one-page PDF. */
    static final class Files2 {
        static Raw serve(String name) throws IOException {
            String lower = name.toLowerCase();
            if (lower.endsWith(".pdf")) return new Raw("application/pdf", pdf(name));
            if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp"))
                return new Raw("image/png", png(64, 64, 0x404040 | (name.hashCode() & 0xBFBFBF)));
            throw new Answer(404, status("false", "No such file: " + name));
        }

        static byte[] png(int w, int h, int rgb) throws IOException {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0}); // 8 bits, RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        }

        static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
            DataOutputStream d = new DataOutputStream(out);
            d.writeInt(data.length);
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            d.write(t);
            d.write(data);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            d.writeInt((int) crc.getValue());
        }

        static byte[] pdf(String title) {
            String text = "BT /F1 18 Tf 50 750 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
            List<String> objs = Arrays.asList(
                    "<< /Type /Catalog /Pages 2 0 R >>",
                    "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
            StringBuilder b = new StringBuilder("%PDF-1.4\n");
            List<Integer> offsets = new ArrayList<>();
            for (int i = 0; i < objs.size(); i++) {
                offsets.add(b.length());
                b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
            }
            int xref = b.length();
            b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
            for (int o : offsets) b.append(String.format("%010d 00000 n \n", o));
            b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            return b.toString().getBytes(StandardCharsets.ISO_8859_1);
        }
    }
}
