/*
 * The backend stand-in's state: the data files (stubs/backend/data/*.json, each adding its own top-level
 * keys) read into one JSON tree, plus what
 * the app sends (devices logged in, FCM tokens, later notes, replies, uploads...), kept in the same tree so
 * /__state shows it. load() (also /__reset) reads the file again. In the file, "{today}", "{today+N}" and
 * "{today-N}" stand for dates relative to the day the file is read (yyyy-MM-dd), so the timeline's
 * "today" and "upcoming" parts and the calendar stay current.
 * Lookups, the Public-key / device check every authenticated endpoint uses, and the per-section update
 * stamps that json/checkToUpdate reports live here.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.regex.Pattern;

import static stub.backend.SchoolBackend.bool;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class Db {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TODAY = Pattern.compile("\\{today([+-]\\d+)?\\}");

    final Path dir;
    JsonObject root;

    Db(Path dir) {
        this.dir = dir;
    }

    void load() throws IOException {
        LocalDate today = LocalDate.now();
        JsonObject all = new JsonObject();
        List<Path> files;
        try (var list = Files.list(dir)) {
            files = list.filter(f -> f.toString().endsWith(".json")).sorted().toList();
        }
        for (Path file : files) {
            String text = TODAY.matcher(Files.readString(file)).replaceAll(m ->
                    today.plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))).toString());
            for (var e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (all.has(e.getKey())) throw new IllegalStateException(e.getKey() + " is in two data files");
                all.add(e.getKey(), e.getValue());
            }
        }
        root = all;
    }

    // ------------------------------------------------------------ school

    JsonObject school() {
        return root.getAsJsonObject("school");
    }

    String appId() {
        return str(school(), "app_id");
    }

    /** An app id sent as a form field: a wrong one gets the app's status-false answer. */
    void checkApp(String appId) {
        if (!appId().equals(appId))
            throw new SchoolBackend.Answer(200, status("false", "Invalid app id."));
    }

    /** An app id in the URL path (json/home/{appId}): a wrong one is not found. */
    void checkAppInPath(String appId) {
        if (!appId().equals(appId))
            throw new SchoolBackend.Answer(404, status("false", "School not found."));
    }

    JsonArray list(String key) {
        JsonElement e = root.get(key);
        if (e == null) {
            root.add(key, e = new JsonArray());
        }
        return e.getAsJsonArray();
    }

    // ------------------------------------------------------------ students

    JsonObject student(String username) {
        for (JsonObject s : objects(list("students")))
            if (str(s, "username").equalsIgnoreCase(username.trim())) return s;
        return null;
    }

    JsonObject studentByAppUserId(String appUserId) {
        if (appUserId.isEmpty()) return null;
        for (JsonObject s : objects(list("students")))
            if (str(s, "app_user_id").equals(appUserId)) return s;
        return null;
    }

    /** The devices a student is logged in on: [{device_token, user_token, device, device_info, logged_in}] */
    JsonArray devices(JsonObject s) {
        if (!s.has("devices")) s.add("devices", new JsonArray());
        return s.getAsJsonArray("devices");
    }

    boolean hasDevice(JsonObject s, String deviceToken) {
        for (JsonObject d : objects(devices(s)))
            if (str(d, "device_token").equals(deviceToken)) return true;
        return false;
    }

    /** The student as the app stores it (login's and profile's "message"): no password, no server state. */
    JsonObject studentView(JsonObject s) {
        JsonObject v = s.deepCopy();
        for (String k : new String[]{"password", "devices", "disabled", "login_count", "restricted_features"})
            v.remove(k);
        v.addProperty("user_id", appId());
        return v;
    }

    /** The answer every authenticated endpoint of the app reads as "log this user out" (it checks has("login")). */
    static SchoolBackend.Answer unauthorized(String message) {
        return new SchoolBackend.Answer(200, obj("status", "true", "login", "false", "message", message));
    }

    /** Checks an authenticated request: the student of app_user_id, the Public-key header, and (when the
     *  request names one) that device_token is still one of the student's logged-in devices. */
    JsonObject auth(SchoolBackend.Req r) {
        return auth(r.p("app_user_id"), r.header("Public-key"), r.p("device_token"), false);
    }

    /** allowDisabled: a disabled student passes (the caller answers it its own way). */
    JsonObject auth(String appUserId, String publicKey, String deviceToken, boolean allowDisabled) {
        JsonObject s = studentByAppUserId(appUserId);
        if (s == null || publicKey.isEmpty() || !str(s, "public_key").equals(publicKey))
            throw unauthorized("Unauthorized login. Please log in again.");
        if (!deviceToken.isEmpty() && !hasDevice(s, deviceToken))
            throw unauthorized("This device has been logged out of your account. Please log in again.");
        if (bool(s, "disabled") && !allowDisabled)
            throw unauthorized("Your account has been disabled. Please contact the school.");
        return s;
    }

    // ------------------------------------------------------------ update stamps

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(STAMP);
    }

    /** Marks a data section (a top-level key of the data file) as changed now. */
    void touch(String section) {
        JsonObject u = root.getAsJsonObject("updates");
        if (u != null && u.has(section)) u.addProperty(section, now());
    }

    /** /__admin/set: path "a/b/c", where a segment "key=value" picks the array element whose key is value
     *  (e.g. "students/username=ram.sharma/disabled"); sets the last segment to value and touches the
     *  section. */
    void set(String path, JsonElement value) {
        String[] seg = path.split("/");
        JsonElement cur = root;
        for (int i = 0; i < seg.length - 1; i++) cur = step(cur, seg[i]);
        String last = seg[seg.length - 1];
        if (cur.isJsonArray()) {
            JsonArray a = cur.getAsJsonArray();
            int i = Integer.parseInt(last);
            if (i == a.size()) a.add(value);
            else a.set(i, value);
        } else {
            cur.getAsJsonObject().add(last, value);
        }
        touch(seg[0]);
    }

    private static JsonElement step(JsonElement cur, String seg) {
        if (cur.isJsonArray()) {
            int eq = seg.indexOf('=');
            if (eq < 0) return cur.getAsJsonArray().get(Integer.parseInt(seg));
            for (JsonObject o : objects(cur.getAsJsonArray()))
                if (str(o, seg.substring(0, eq)).equals(seg.substring(eq + 1))) return o;
            throw new IllegalArgumentException("no element " + seg);
        }
        JsonElement next = cur.getAsJsonObject().get(seg);
        if (next == null) throw new IllegalArgumentException("no key " + seg);
        return next;
    }
}
