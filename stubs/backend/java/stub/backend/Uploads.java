/*
 * The signed-URL upload the app uses for files it attaches (assignment answers, subjective exam answers...):
 * awsVeda/getSignedUrl hands out, for each file name the app lists, a put_url (with a signature) and the
 * public_url the file will have; the app then PUTs each file's bytes to its put_url, and sends the public
 * URLs in its next request (e.g. submitAssignmentV2), which checks they were uploaded. Both URLs are on the
 * backend itself: /school/upload/file/{id}/{name}. Each upload's record (id, feature, student, name, type,
 * size, uploaded time) is kept in the state under "uploads"; the bytes are kept in memory and served at the
 * public URL once they have been PUT.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stub.backend.SchoolBackend.Answer;
import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Raw;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class Uploads {

    static final String BASE = "https://www.school-portal.example/school/upload/file/";

    /** Upload id → the bytes PUT to it (the state holds only their size and type). */
    private static final Map<String, byte[]> BYTES = new HashMap<>();

    static void register(Map<String, Endpoint> routes) {
        routes.put("awsVeda/getSignedUrl", Uploads::signedUrls);
        routes.put("upload/file", Uploads::file);
    }

    /** POST awsVeda/getSignedUrl (header Public-key; form app_id, app_user_id, feature_name, files_name = a JSON
     *  array of file names): {status:"true", message:[{file, public_url, put_url}]} in the order asked. */
    static JsonElement signedUrls(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String feature = r.p("feature_name").trim();
        if (feature.isEmpty()) return status("false", "Feature name missing.");
        JsonArray names;
        try {
            names = JsonParser.parseString(r.p("files_name")).getAsJsonArray();
        } catch (Exception e) {
            return status("false", "files_name must be a list of file names.");
        }
        if (names.isEmpty()) return status("false", "No files to upload.");
        JsonArray uploads = db.list("uploads");
        JsonArray message = new JsonArray();
        for (JsonElement n : names) {
            String name = n.getAsString();
            if (name.isBlank() || name.contains("/")) return status("false", "Invalid file name: " + name);
            String id = String.valueOf(1001 + uploads.size());
            String signature = UUID.randomUUID().toString().replace("-", "");
            String url = BASE + id + "/" + name;
            uploads.add(obj("id", id, "feature_name", feature, "app_user_id", str(s, "app_user_id"), "file", name,
                    "public_url", url, "signature", signature, "content_type", "", "size", 0, "uploaded", ""));
            message.add(obj("file", name, "public_url", url, "put_url", url + "?signature=" + signature));
        }
        return obj("status", "true", "message", message);
    }

    /** PUT upload/file/{id}/{name}?signature=...: stores the bytes (403 with a wrong signature);
     *  GET upload/file/{id}/{name}: the stored bytes (404 before the upload). */
    static Object file(Req r) {
        JsonObject u = find(r.arg(0));
        if (u == null || !str(u, "file").equals(r.arg(1))) throw new Answer(404, status("false", "No such upload."));
        if (r.method.equals("PUT")) {
            if (!str(u, "signature").equals(r.p("signature")))
                throw new Answer(403, status("false", "Signature does not match."));
            BYTES.put(str(u, "id"), r.body);
            u.addProperty("content_type", r.header("Content-Type"));
            u.addProperty("size", r.body.length);
            u.addProperty("uploaded", Db.now());
            return new Raw("text/plain", new byte[0]);
        }
        byte[] bytes = BYTES.get(str(u, "id"));
        if (str(u, "uploaded").isEmpty() || bytes == null) throw new Answer(404, status("false", "Not uploaded yet."));
        String type = str(u, "content_type");
        return new Raw(type.isEmpty() ? "application/octet-stream" : type, bytes);
    }

    static JsonObject find(String id) {
        for (JsonObject u : objects(db.list("uploads")))
            if (str(u, "id").equals(id)) return u;
        return null;
    }

    /** The upload record of a public URL this student uploaded, or null if it wasn't (yet) uploaded. */
    static JsonObject uploadedBy(String publicUrl, JsonObject student) {
        for (JsonObject u : objects(db.list("uploads")))
            if (str(u, "public_url").equals(publicUrl) && str(u, "app_user_id").equals(str(student, "app_user_id"))
                    && !str(u, "uploaded").isEmpty()) return u;
        return null;
    }
}
