/*
 * The signed-URL upload the app's attachments go through (amazon.S3FileUpload): awsVeda/getSignedUrl
 * hands out, for each file name the app sends, a one-time PUT URL on this server and the public URL the
 * file will have; the PUT of the file's bytes to that URL marks the upload done. What is handed out and
 * uploaded is kept under "attachment_uploads", and the endpoints that take public URLs (leave notes,
 * complaints) accept only files that were uploaded (uploaded(...)). The public URLs are served by the
 * generated /school/files/* route.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

import static stub.backend.SchoolBackend.Answer;
import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class AttachmentUploads {
    static final String HOST = "https://www.school-portal.example/school/";

    static void register(Map<String, Endpoint> routes) {
        routes.put("awsVeda/getSignedUrl", AttachmentUploads::signedUrls);
        routes.put("attachmentUpload/put", AttachmentUploads::put);
    }

    /** POST awsVeda/getSignedUrl (header Public-key; form app_id, app_user_id, feature_name, files_name = a JSON
     *  array of file names): {status:"true", message:[{file, public_url, put_url}]}, one per name. */
    static JsonElement signedUrls(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonArray names;
        try {
            names = JsonParser.parseString(r.p("files_name")).getAsJsonArray();
        } catch (RuntimeException e) {
            return status("false", "files_name must be a list of file names.");
        }
        if (names.isEmpty()) return status("false", "No files to upload.");
        JsonArray out = new JsonArray();
        for (JsonElement n : names) {
            String name = n.getAsString();
            if (!name.matches("[^/\\\\]+\\.(jpg|jpeg|png|pdf|heic)"))
                return status("false", "File type not allowed: " + name);
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "-" + name;
            String token = UUID.randomUUID().toString().replace("-", "");
            String publicUrl = HOST + "files/" + key;
            db.list("attachment_uploads").add(obj("key", key, "file", name, "feature", r.p("feature_name"),
                    "app_user_id", str(s, "app_user_id"), "token", token, "public_url", publicUrl,
                    "uploaded", false, "issued", Db.now()));
            out.add(obj("file", name, "public_url", publicUrl,
                    "put_url", HOST + "attachmentUpload/put/" + key + "?signature=" + token));
        }
        return obj("status", "true", "message", out);
    }

    /** PUT attachmentUpload/put/{key}?signature=...: the file's bytes; 403 for an unknown key or a wrong
     *  signature, 400 for an empty body. */
    static JsonElement put(Req r) {
        if (!r.method.equals("PUT")) throw new Answer(405, status("false", "Use PUT."));
        JsonObject u = find(r.arg(0));
        if (u == null || !str(u, "token").equals(r.p("signature")))
            throw new Answer(403, status("false", "Signature does not match."));
        long size = r.header("Content-Length").isEmpty() ? 0 : Long.parseLong(r.header("Content-Length"));
        if (size <= 0) throw new Answer(400, status("false", "Empty upload."));
        u.addProperty("uploaded", true);
        u.addProperty("size", size);
        u.addProperty("content_type", r.header("Content-Type"));
        u.addProperty("uploaded_at", Db.now());
        return status("true", "Uploaded.");
    }

    static JsonObject find(String key) {
        for (JsonObject u : objects(db.list("attachment_uploads")))
            if (str(u, "key").equals(key)) return u;
        return null;
    }

    /** Whether url is the public URL of a file this student uploaded. */
    static boolean uploaded(String url, JsonObject student) {
        for (JsonObject u : objects(db.list("attachment_uploads")))
            if (str(u, "public_url").equals(url)) return u.get("uploaded").getAsBoolean()
                    && str(u, "app_user_id").equals(str(student, "app_user_id"));
        return false;
    }
}
