/*
 * Student clubs (data file clubs.json): student_clubs (about, members by position, and per member the access
 * that lets them add events), club_events and club_notifications.
 * userControlJson/getActiveStudentClubListV2 (the active clubs, with this student's access),
 * getStudentClubDetail, getStudentClubEvents, getStudentClubMembersV2, getStudentClubNotifications (one club's),
 * createStudentClubEvents (a member with access adds an event; stored, shown by the next events list, and with
 * notify=1 a club notification of it).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.array;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class Clubs {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/getActiveStudentClubListV2", Clubs::list);
        routes.put("userControlJson/getStudentClubDetail", Clubs::detail);
        routes.put("userControlJson/getStudentClubEvents", Clubs::events);
        routes.put("userControlJson/getStudentClubMembersV2", Clubs::members);
        routes.put("userControlJson/getStudentClubNotifications", Clubs::notifications);
        routes.put("userControlJson/createStudentClubEvents", Clubs::createEvent);
    }

    static JsonObject club(String id) {
        for (JsonObject c : objects(db.list("student_clubs")))
            if (str(c, "student_club_detail_id").equals(id) && str(c, "status").equals("1")) return c;
        throw new SchoolBackend.Answer(200, status("false", "Club not found."));
    }

    static JsonArray access(JsonObject c, JsonObject s) {
        JsonObject a = c.getAsJsonObject("access");
        return a != null && a.has(str(s, "username")) ? a.getAsJsonArray(str(s, "username")).deepCopy() : new JsonArray();
    }

    static JsonObject about(JsonObject c) {
        return obj("student_club_detail_id", str(c, "student_club_detail_id"), "title", str(c, "title"),
                "description", str(c, "description"), "formation_year", str(c, "formation_year"),
                "member_count", String.valueOf(c.getAsJsonArray("members").size()), "profile_image", str(c, "profile_image"),
                "added_date", str(c, "added_date"));
    }

    /** form app_id, app_user_id, student_club_detail_id: the student and the club, checked. */
    static JsonObject request(Req r, JsonObject[] student) {
        db.checkApp(r.p("app_id"));
        student[0] = db.auth(r.p("app_user_id"), r.header("Public-key"), "", false);
        return club(r.p("student_club_detail_id"));
    }

    /** POST getActiveStudentClubListV2 (form app_id, app_user_id, device_token): {status, data[] with access[]}. */
    static JsonElement list(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(db.list("student_clubs"))) {
            if (!str(c, "status").equals("1")) continue;
            JsonObject v = about(c);
            v.add("access", access(c, s));
            out.add(v);
        }
        return obj("status", "true", "message", "", "data", array(out));
    }

    static JsonElement detail(Req r) {
        JsonObject c = request(r, new JsonObject[1]);
        return obj("status", "true", "data", about(c));
    }

    static JsonElement events(Req r) {
        JsonObject c = request(r, new JsonObject[1]);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : objects(db.list("club_events")))
            if (str(e, "student_club_detail_id").equals(str(c, "student_club_detail_id"))) out.add(e.deepCopy());
        out.sort(Comparator.comparing((JsonObject e) -> str(e, "start_date")).reversed());
        return obj("status", "true", "message", "", "data", array(out));
    }

    /** Members grouped by position in the club's order: data[]{position, students[]{name, student_club_unit, image}}. */
    static JsonElement members(Req r) {
        JsonObject c = request(r, new JsonObject[1]);
        Map<String, JsonArray> byPosition = new LinkedHashMap<>();
        for (JsonObject m : objects(c.getAsJsonArray("members")))
            byPosition.computeIfAbsent(str(m, "position"), k -> new JsonArray())
                    .add(obj("name", str(m, "name"), "student_club_unit", str(m, "student_club_unit"), "image", str(m, "image")));
        JsonArray data = new JsonArray();
        byPosition.forEach((p, students) -> data.add(obj("position", p, "students", students)));
        return obj("status", "true", "message", "", "data", data);
    }

    static JsonElement notifications(Req r) {
        JsonObject c = request(r, new JsonObject[1]);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : objects(db.list("club_notifications")))
            if (str(n, "student_club_detail_id").equals(str(c, "student_club_detail_id")))
                out.add(obj("header", str(n, "header"), "message", str(n, "message"), "image", str(n, "image"),
                        "added_date", str(n, "added_date")));
        out.sort(Comparator.comparing((JsonObject n) -> str(n, "added_date")).reversed());
        return obj("status", "true", "message", "", "data", array(out));
    }

    /** POST createStudentClubEvents: a member whose access allows it adds an event (images: a JSON array of the
     *  uploaded files' public URLs). */
    static JsonElement createEvent(Req r) {
        JsonObject[] s = new JsonObject[1];
        JsonObject c = request(r, s);
        if (access(c, s[0]).isEmpty()) return status("false", "You are not allowed to add events to this club.");
        if (r.p("title").isBlank()) return status("false", "Please enter the event title.");
        if (r.p("start_date").isEmpty() || r.p("end_date").isEmpty() || r.p("end_date").compareTo(r.p("start_date")) < 0)
            return status("false", "The event must end on or after its start date.");
        JsonArray images = new JsonArray();
        if (!r.p("images").isBlank()) images = JsonParser.parseString(r.p("images")).getAsJsonArray();
        JsonArray events = db.list("club_events");
        JsonObject e = obj("id", String.valueOf(9000 + events.size()),
                "student_club_detail_id", str(c, "student_club_detail_id"), "title", r.p("title"),
                "description", r.p("description"), "start_date", r.p("start_date"), "end_date", r.p("end_date"),
                "start_time", timeColumn(r.p("start_time")), "end_time", timeColumn(r.p("end_time")), "status", r.p("status"),
                "event_type", r.p("event_type"), "event_location", r.p("event_location"), "event_link", r.p("event_link"),
                "profile_image", r.p("profile_image"), "images", images, "added_by_name", str(s[0], "name"),
                "added_by", str(s[0], "username"), "added_date", Db.now());
        events.add(e);
        if (r.p("notify").equals("1"))
            db.list("club_notifications").add(obj("student_club_detail_id", str(c, "student_club_detail_id"),
                    "header", r.p("title"), "message", r.p("description"), "image", images.isEmpty() ? "" : images.get(0).getAsString(),
                    "added_date", Db.now()));
        return status("true", "Event added successfully.");
    }

    /** A time as a TIME column answers it: "9:5" is "09:05:00"; an empty time stays empty. */
    static String timeColumn(String time) {
        if (time.isEmpty()) return time;
        String[] parts = (time + ":0:0").split(":");
        return String.format("%02d:%02d:%02d", Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()));
    }
}
