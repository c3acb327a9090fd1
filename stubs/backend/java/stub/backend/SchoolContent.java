/*
 * School content the students read (events, gallery, blog, downloads, bus routes): the gallery for the
 * Album screen (userControlJson/album), the blog (userControlJson/blog_list), the files to download
 * (userControlJson/downloads), the student's bus GPS assignment (userControlJson/getGpsDetails), and the
 * GPS vendor's API (gpsnepal.com.np route_api_v2/public/api/private/{login, deviceList}): its login hands
 * out a bearer token (kept in gps_vendor.sessions) that deviceList checks; the app vendor's page
 * (json/aboutProvider) and its visits (json/aboutVendorpageVisit). Data: school_content.json and
 * the albums of school.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.backend.SchoolBackend.Answer;
import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.array;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class SchoolContent {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/album", SchoolContent::album);
        routes.put("userControlJson/blog_list", SchoolContent::blog);
        routes.put("userControlJson/downloads", SchoolContent::downloads);
        routes.put("userControlJson/getGpsDetails", SchoolContent::gpsDetails);
        routes.put("route_api_v2/public", SchoolContent::gpsVendor);
        routes.put("json/aboutProvider", r -> db.root.get("provider"));
        routes.put("json/aboutVendorpageVisit", SchoolContent::providerPageVisit);
    }

    /** The student of an optional login: none for a guest (no app_user_id), else the checked student. */
    static JsonObject optionalStudent(String appUserId, Req r, String deviceToken) {
        return appUserId.isEmpty() ? null : db.auth(appUserId, r.header("Public-key"), deviceToken, false);
    }

    /** POST userControlJson/album/{appId} (header Public-key; form app_id, app_user_id, device_token; a guest
     *  sends no app_user_id): [{album_id, name, date, image, content[{id, caption, image, image_thumb}]}],
     *  newest first. */
    static JsonElement album(Req r) {
        db.checkAppInPath(r.arg(0));
        optionalStudent(r.p("app_user_id"), r, r.p("device_token"));
        return newestFirst("albums");
    }

    /** POST userControlJson/blog_list/{appId}/{app_user_id}/{device_token} (header Public-key; form
     *  app_user_id, device_token; a guest's path has no user): [{id, title, description, author,
     *  designation, image, date}], newest first. */
    static JsonElement blog(Req r) {
        db.checkAppInPath(r.arg(0));
        optionalStudent(r.p("app_user_id"), r, r.p("device_token"));
        return newestFirst("blog");
    }

    /** The entries of that key, newest date first. */
    static JsonElement newestFirst(String key) {
        List<JsonObject> l = objects(db.list(key));
        l.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return array(l);
    }

    /** POST userControlJson/downloads/{appId}/{app_user_id}/{device_token} (header Public-key; form
     *  app_user_id, device_token): the categories for the student's class, [{cat_id, name, image, date,
     *  content[{id, caption, file, type}]}]; a wrong key or dropped device get the "login" answer. */
    static JsonElement downloads(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonObject s = db.auth(r);
        JsonArray out = new JsonArray();
        for (JsonObject cat : objects(db.list("downloads"))) {
            if (!PublicData.visibleTo(cat, s)) continue;
            JsonObject c = cat.deepCopy();
            c.remove("classes");
            out.add(c);
        }
        return out;
    }

    /** POST userControlJson/getGpsDetails (header Public-key; form app_id, app_user_id, device_token):
     *  {status, message{bus_route_morning, bus_route_evening, device_id_morning, device_id_evening, gps,
     *  gps_key}}; a student the school tracks no bus for gets status false. */
    static JsonElement gpsDetails(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject all = db.root.getAsJsonObject("gps_assignments");
        JsonObject mine = all == null ? null : all.getAsJsonObject(str(s, "username"));
        if (mine == null) return status("false", "Live bus tracking is not available for you. Please contact the school.");
        return obj("status", "true", "message", mine);
    }

    /** GET json/aboutVendorpageVisit/{appId}[/{app_user_id}]: counts a visit of the vendor page (the app
     *  ignores the answer). */
    static JsonElement providerPageVisit(Req r) {
        db.checkAppInPath(r.arg(0));
        db.list("provider_page_visits").add(obj("app_user_id", r.arg(1), "at", Db.now()));
        return status("true", "Visit recorded.");
    }

    // ------------------------------------------------------------ the GPS vendor (gpsnepal.com.np)

    static JsonObject vendor() {
        return db.root.getAsJsonObject("gps_vendor");
    }

    /** POST route_api_v2/public/api/private/login (form username, password): {status, data{id, username},
     *  token}, 401 for a wrong account; POST .../deviceList (header Authorization: Bearer token; form
     *  user_id): {status, data[{device{id, lastupdate, position{latitude, longitude} or null}}]}, 401 for
     *  a token this account wasn't given. */
    static JsonElement gpsVendor(Req r) {
        String action = r.arg(r.args.size() - 1);
        if (action.equals("login")) {
            for (JsonObject a : objects(vendor().getAsJsonArray("accounts"))) {
                if (str(a, "username").equals(r.p("username")) && str(a, "password").equals(r.p("password"))
                        && !r.p("username").isEmpty()) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    vendor().getAsJsonArray("sessions").add(obj("user_id", str(a, "id"), "token", token,
                            "at", Db.now()));
                    return obj("status", "success", "data", obj("id", str(a, "id"), "username", str(a, "username")),
                            "token", token);
                }
            }
            throw new Answer(401, obj("status", "error", "message", "Invalid credentials"));
        }
        if (action.equals("deviceList")) {
            String bearer = r.header("Authorization").replaceFirst("^Bearer ", "");
            boolean known = false;
            for (JsonObject t : objects(vendor().getAsJsonArray("sessions")))
                known |= str(t, "token").equals(bearer) && str(t, "user_id").equals(r.p("user_id"));
            if (!known) throw new Answer(401, obj("status", "error", "message", "Unauthenticated."));
            List<JsonObject> devices = new ArrayList<>();
            for (JsonObject d : objects(vendor().getAsJsonArray("devices"))) {
                if (!str(d, "account").equals(r.p("user_id"))) continue;
                JsonObject device = d.deepCopy();
                device.remove("account");
                devices.add(obj("device", device));
            }
            return obj("status", "success", "data", array(devices));
        }
        throw new Answer(404, status("false", "No such endpoint: " + r.fullPath));
    }
}
