/*
 * The school's videos (userControlJson/videos/{appId}: the YouTube links of the school, and of the
 * student's class when logged in) and a stand-in for the YouTube Data API v3 at www.googleapis.com
 * (youtube/v3/videos?id=..&key=..&part=..), which the app asks for each video's title and thumbnail:
 * the videos it knows are in the data file (youtube_data_api), answered in the API's shape with the parts
 * asked for; an unknown key gets the API's 400 error. The thumbnails (img.youtube.com/vi/{id}/{name}.jpg)
 * are generated images.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stub.backend.SchoolBackend.Answer;
import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Raw;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class SchoolVideos {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/videos", SchoolVideos::videos);
        routes.put("youtube/v3", SchoolVideos::youtube);
        routes.put("vi/", SchoolVideos::thumbnail); // vi/{video id}/{name}.jpg
    }

    /** POST userControlJson/videos/{appId} (header Public-key; form app_id, app_user_id, device_token; a
     *  guest sends no user): {status, message: [{name: the YouTube link}]}: the school's videos, and those
     *  of the student's class. */
    static JsonElement videos(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonObject s = r.p("app_user_id").isEmpty() ? null : db.auth(r);
        if (Exams.restricted(s, "video")) return status("false", "Videos are not available for your school.");
        JsonArray out = new JsonArray();
        for (JsonObject v : objects(db.list("school_videos")))
            if (PublicData.visibleTo(v, s)) out.add(obj("name", str(v, "name")));
        return obj("status", "true", "message", out);
    }

    /** GET youtube/v3/videos?id=a,b&key=K&part=snippet,contentDetails,statistics,status: {kind, items:
     *  [{kind, id, snippet?, contentDetails?, statistics?, status?}], pageInfo} for the known ids. */
    static Object youtube(Req r) {
        JsonObject api = db.root.getAsJsonObject("youtube_data_api");
        boolean keyOk = false;
        for (JsonElement k : api.getAsJsonArray("api_keys")) keyOk |= k.getAsString().equals(r.p("key"));
        if (!keyOk) throw error(400, "API key not valid. Please pass a valid API key.", "badRequest");
        if (!r.arg(0).equals("videos")) throw error(404, "Not found.", "notFound");
        if (r.p("part").isEmpty()) throw error(400, "No filter selected. Expected one of: id, chart, myRating.", "missingRequiredParameter");
        String parts = "," + r.p("part") + ",";
        JsonArray items = new JsonArray();
        for (String id : r.p("id").split(","))
            for (JsonObject v : objects(api.getAsJsonArray("videos"))) {
                if (id.isEmpty() || !str(v, "id").equals(id)) continue;
                JsonObject item = obj("kind", "youtube#video", "etag", "etag-" + id, "id", id);
                String thumb = "https://img.youtube.com/vi/" + id + "/";
                if (parts.contains(",snippet,"))
                    item.add("snippet", obj("publishedAt", str(v, "publishedAt"), "channelId", str(v, "channelId"),
                            "title", str(v, "title"), "description", str(v, "description"),
                            "thumbnails", obj("default", obj("url", thumb + "default.jpg", "width", 120, "height", 90),
                                    "medium", obj("url", thumb + "mqdefault.jpg", "width", 320, "height", 180),
                                    "high", obj("url", thumb + "hqdefault.jpg", "width", 480, "height", 360)),
                            "channelTitle", str(v, "channelTitle"), "categoryId", "27", "liveBroadcastContent", "none"));
                if (parts.contains(",contentDetails,"))
                    item.add("contentDetails", obj("duration", str(v, "duration"), "dimension", "2d",
                            "definition", "hd", "caption", "false", "licensedContent", false, "projection", "rectangular"));
                if (parts.contains(",statistics,"))
                    item.add("statistics", obj("viewCount", str(v, "viewCount"), "likeCount", str(v, "likeCount"),
                            "favoriteCount", "0", "commentCount", str(v, "commentCount")));
                if (parts.contains(",status,"))
                    item.add("status", obj("uploadStatus", "processed", "privacyStatus", "public", "license", "youtube",
                            "embeddable", true, "publicStatsViewable", true, "madeForKids", false));
                items.add(item);
            }
        return obj("kind", "youtube#videoListResponse", "etag", "list-etag", "items", items,
                "pageInfo", obj("totalResults", items.size(), "resultsPerPage", items.size()));
    }

    static Answer error(int code, String message, String reason) {
        return new Answer(code, obj("error", obj("code", code, "message", message,
                "errors", arrayOf(obj("message", message, "domain", "global", "reason", reason)))));
    }

    static JsonArray arrayOf(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** GET vi/{id}/{name}.jpg (img.youtube.com): a generated thumbnail. */
    static Object thumbnail(Req r) throws Exception {
        return new Raw("image/png", SchoolBackend.Files2.png(48, 36, 0x802020 | (r.arg(0).hashCode() & 0x3F3F3F)));
    }
}
