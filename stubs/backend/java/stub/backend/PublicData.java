/*
 * The school's public data, what SplashScreen fetches on the first run and refreshes later (json/*):
 * home, theme, about, events, albums, calendar (+ its categories), the timeline built from those, general
 * notifications, staff, bus routes, the update check and the restricted-feature list. All from the data
 * file; the timeline and the update check are computed from it.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.array;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.str;

final class PublicData {

    static void register(Map<String, Endpoint> routes) {
        routes.put("json/home", r -> section(r, "home"));
        routes.put("json/theme", r -> section(r, "theme"));
        routes.put("json/aboutV2", r -> section(r, "about"));
        routes.put("json/event_list", r -> section(r, "events"));
        routes.put("json/album", r -> section(r, "albums"));
        routes.put("json/staffList", r -> section(r, "staff"));
        routes.put("json/calendarV2", r -> {
            db.checkAppInPath(r.arg(0));
            return calendarFor(null);
        });
        routes.put("json/calendarCategory", PublicData::calendarCategory);
        routes.put("json/timelineV2", PublicData::timeline);
        routes.put("json/notificationV3", PublicData::notificationV3);
        routes.put("json/busRoutes", PublicData::busRoutes);
        routes.put("json/checkToUpdate", PublicData::checkToUpdate);
        routes.put("json/restrictedVedaMobileFeaturesv2", PublicData::restrictedFeatures);
    }

    /** GET json/{name}/{appId}: one section of the data file as it is. */
    static JsonElement section(Req r, String key) {
        db.checkAppInPath(r.arg(0));
        return db.root.get(key);
    }

    // ------------------------------------------------------------ calendar

    /** A calendar category with a "classes" list is only for students of those classes (student null: public). */
    static boolean visibleTo(JsonObject item, JsonObject student) {
        if (!item.has("classes")) return true;
        if (student == null) return false;
        for (JsonElement c : item.getAsJsonArray("classes"))
            if (c.getAsString().equals(str(student, "class"))) return true;
        return false;
    }

    /** [{category, color, detail:[{start_date, end_date, message, color}]}], details by date, each with the
     *  category's colour unless it has its own. */
    static JsonArray calendarFor(JsonObject student) {
        JsonArray out = new JsonArray();
        for (JsonObject cat : objects(db.list("calendar"))) {
            if (!visibleTo(cat, student)) continue;
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject d : objects(cat.getAsJsonArray("detail"))) {
                JsonObject c = d.deepCopy();
                if (!c.has("color")) c.addProperty("color", str(cat, "color"));
                if (!c.has("end_date")) c.addProperty("end_date", str(d, "start_date"));
                details.add(c);
            }
            details.sort(Comparator.comparing(d -> str(d, "start_date")));
            out.add(obj("category", str(cat, "category"), "color", str(cat, "color"), "detail", array(details)));
        }
        return out;
    }

    /** GET json/calendarCategory/{appId}: the public categories' names. */
    static JsonElement calendarCategory(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonArray names = new JsonArray();
        for (JsonObject cat : objects(db.list("calendar")))
            if (visibleTo(cat, null)) names.add(str(cat, "category"));
        return names;
    }

    // ------------------------------------------------------------ timeline

    /** GET json/timelineV2/{appId}: {todays, parents_availability, upcoming, timeline}, built from events,
     *  calendar days, albums and general notifications relative to today. */
    static JsonElement timeline(Req r) {
        db.checkAppInPath(r.arg(0));
        String today = LocalDate.now().toString();
        String in30 = LocalDate.now().plusDays(30).toString();
        List<JsonObject> todays = new ArrayList<>(), parents = new ArrayList<>(), upcoming = new ArrayList<>(),
                timeline = new ArrayList<>();
        for (JsonObject e : objects(db.list("events"))) {
            String start = str(e, "date").substring(0, 10), end = str(e, "edate").substring(0, 10);
            JsonObject item = obj("data_type", "events", "id", str(e, "id"), "title", str(e, "name"),
                    "updated_date", str(e, "updated_date"), "start_date", str(e, "date"), "end_date", str(e, "edate"),
                    "image", str(e, "image"), "description", str(e, "description"), "address", str(e, "address"),
                    "phone", str(e, "phone"));
            if (start.compareTo(today) <= 0 && end.compareTo(today) >= 0) todays.add(item);
            else if (start.compareTo(today) > 0 && start.compareTo(in30) <= 0) upcoming.add(item);
            else if (end.compareTo(today) < 0) timeline.add(item);
        }
        for (JsonObject cat : objects(calendarFor(null)))
            for (JsonObject d : objects(cat.getAsJsonArray("detail"))) {
                String day = str(d, "start_date"), end = str(d, "end_date");
                JsonObject item = obj("data_type", "calendar", "title", str(d, "message"), "start_date", day,
                        "end_date", str(d, "end_date"), "category", str(cat, "category"), "color", str(d, "color"),
                        "updated_date", day + " 00:00:00");
                if (day.compareTo(today) <= 0 && end.compareTo(today) >= 0) todays.add(item);
                else if (day.compareTo(today) > 0 && day.compareTo(in30) <= 0) upcoming.add(item);
            }
        for (JsonObject a : objects(db.list("albums"))) {
            JsonArray images = new JsonArray();
            for (JsonObject c : objects(a.getAsJsonArray("content")))
                images.add(obj("id", str(c, "id"), "image", str(c, "image"), "image_thumb", str(c, "image_thumb")));
            timeline.add(obj("data_type", "gallery", "id", str(a, "album_id"), "album_name", str(a, "name"),
                    "updated_date", str(a, "updated_date"), "images", images));
        }
        for (JsonObject n : objects(notifications().getAsJsonArray("general"))) {
            JsonObject item = obj("data_type", "notification", "id", str(n, "id"), "header", str(n, "header"),
                    "message", str(n, "message"), "image", str(n, "image"), "can_attend", str(n, "can_attend"),
                    "updated_date", str(n, "date"));
            if (str(n, "can_attend").equals("1") && str(n, "attend_date").compareTo(today) >= 0) parents.add(item);
            else timeline.add(item);
        }
        upcoming.sort(Comparator.comparing(i -> str(i, "start_date")));
        timeline.sort(Comparator.comparing((JsonObject i) -> str(i, "updated_date")).reversed());
        return obj("todays", array(todays), "parents_availability", array(parents), "upcoming", array(upcoming),
                "timeline", array(timeline.subList(0, Math.min(20, timeline.size()))));
    }

    // ------------------------------------------------------------ notifications

    static JsonObject notifications() {
        return db.root.getAsJsonObject("notifications");
    }

    /** A notification as the app's lists read it; seen_status for this student (null: not seen). */
    static JsonObject notificationView(JsonObject n, JsonObject student) {
        boolean seen = false;
        if (student != null && n.has("seen_by"))
            for (JsonElement u : n.getAsJsonArray("seen_by"))
                seen |= u.getAsString().equals(str(student, "app_user_id"));
        return obj("id", str(n, "id"), "header", str(n, "header"), "message", str(n, "message"),
                "image", str(n, "image"), "image_thumb", str(n, "image_thumb"), "can_attend", str(n, "can_attend"),
                "teacher_name", str(n, "teacher_name"), "date", str(n, "date"), "seen_status", seen);
    }

    static List<JsonObject> newestFirst(List<JsonObject> l, JsonObject student) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : l) out.add(notificationView(n, student));
        out.sort(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed());
        return out;
    }

    /** GET json/notificationV3{appId}: the general notifications as one array (SplashScreen caches it).
     *  POST json/notificationV3 (form app_id, app_user_id, notification_category, device_token; header
     *  Public-key when logged in): one page of them. */
    static JsonElement notificationV3(Req r) {
        if (r.method.equals("GET")) {
            db.checkAppInPath(r.arg(0));
            return array(newestFirst(objects(notifications().getAsJsonArray("general")), null));
        }
        db.checkApp(r.p("app_id"));
        JsonObject student = r.p("app_user_id").isEmpty() ? null : db.auth(r);
        return page(r, newestFirst(objects(notifications().getAsJsonArray("general")), student));
    }

    /** {status, message, data (10 a page), next_page_url ("" on the last page), current_page, total};
     *  later pages are asked for with ?page=N. */
    static JsonObject page(Req r, List<JsonObject> all) {
        int size = 10, page = 1;
        try {
            page = Math.max(1, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min((page - 1) * size, all.size()), to = Math.min(from + size, all.size());
        String next = to < all.size() ? r.urlWith("page=" + (page + 1)) : "";
        return obj("status", "true", "message", all.isEmpty() ? "No data found." : "Data found.",
                "current_page", page, "total", all.size(), "next_page_url", next, "data", array(all.subList(from, to)));
    }

    // ------------------------------------------------------------ bus routes, updates, restrictions

    /** GET json/busRoutes/{appId}: {status, message: [{route_name, route_info{...}, route_detail[...]}]}. */
    static JsonElement busRoutes(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonArray routes = db.list("bus_routes");
        if (routes.isEmpty()) return SchoolBackend.status("false", "No bus routes found.");
        return obj("status", "true", "message", routes);
    }

    /** The sections SplashScreen can refresh: data file key → the app's request_on name. */
    static final String[][] SECTIONS = {{"about", "about"}, {"albums", "album"}, {"calendar", "calendar"},
            {"events", "event_list"}, {"home", "home"}, {"theme", "theme"}, {"staff", "staffList"},
            {"bus_routes", "busRoutes"}};
    /** Sections the timeline is built from. */
    static final Set<String> TIMELINE_PARTS = Set.of("events", "albums", "calendar", "notifications");

    /** POST json/checkToUpdate (form app_id, date = the app's last update "yyyy-MM-dd HH:mm:ss" GMT):
     *  {status, date: now, message: [{request_on}]} for each section stamped after that date. */
    static JsonElement checkToUpdate(Req r) {
        db.checkApp(r.p("app_id"));
        LocalDateTime since = null;
        try {
            since = LocalDateTime.parse(r.p("date").trim(), Db.STAMP);
        } catch (Exception ignored) { // no or bad date: everything is new
        }
        JsonObject stamps = db.root.getAsJsonObject("updates");
        Set<String> changed = new LinkedHashSet<>();
        for (String key : stamps.keySet()) {
            LocalDateTime at = LocalDateTime.parse(str(stamps, key), Db.STAMP);
            if (since != null && !at.isAfter(since)) continue;
            for (String[] s : SECTIONS) if (s[0].equals(key)) changed.add(s[1]);
            if (TIMELINE_PARTS.contains(key)) changed.add("timelineV2");
        }
        JsonArray message = new JsonArray();
        for (String c : changed) message.add(obj("request_on", c));
        return obj("status", "true", "date", Db.now(), "message", message);
    }

    /** POST json/restrictedVedaMobileFeaturesv2 (form app_id, app_user_id): the access codes of the features
     *  this school (and this student, if any) doesn't have. */
    static JsonElement restrictedFeatures(Req r) {
        db.checkApp(r.p("app_id"));
        Set<String> codes = new LinkedHashSet<>();
        db.school().getAsJsonArray("restricted_features").forEach(c -> codes.add(c.getAsString()));
        JsonObject s = db.studentByAppUserId(r.p("app_user_id"));
        if (s != null && s.has("restricted_features"))
            s.getAsJsonArray("restricted_features").forEach(c -> codes.add(c.getAsString()));
        return obj("status", "true", "message", new ArrayList<>(codes));
    }
}
