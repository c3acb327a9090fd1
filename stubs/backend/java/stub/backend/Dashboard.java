/*
 * The Dashboard tabs' endpoints beyond the public data: the timeline's "Now" section (today's homework,
 * userControlJson/todaysHomeworkV2, and the assignment list userControlJson/assignmentV4 that it reads with
 * isTimelineHomework), the notification seen mark (userControlJson/notificationSeen, kept in the notification's
 * seen_by so the next read answers seen_status true), the logged-in calendar (userControlJson/calendarV2) and
 * the Bikram Sambat month table (api/v1/calendar/nepaliCalendarMonthYearDate). Data: dashboard.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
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

final class Dashboard {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/todaysHomeworkV2", Dashboard::todaysHomework);
        routes.put("userControlJson/assignmentV4", Dashboard::assignments);
        routes.put("userControlJson/notificationSeen", Dashboard::notificationSeen);
        routes.put("userControlJson/calendarV2", Dashboard::calendar);
        routes.put("api/v1/calendar/nepaliCalendarMonthYearDate", Dashboard::nepaliCalendar);
    }

    /** A class-wide entry ("section" empty) or one for the given class and section. */
    static boolean forClass(JsonObject item, String cls, String section) {
        return str(item, "class").equals(cls) && (str(item, "section").isEmpty() || str(item, "section").equals(section));
    }

    // ------------------------------------------------------------ today's homework

    /** POST userControlJson/todaysHomeworkV2 (header Public-key; form class, section, app_id, app_user_id):
     *  {status, message: [{subject, homework, days (left to the deadline), homework_images[]{id, homework_id,
     *  caption, image}}]} for the homework the class was given today; status "false" when there is none. */
    static JsonElement todaysHomework(Req r) {
        db.checkApp(r.p("app_id"));
        db.auth(r);
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (JsonObject h : objects(db.list("homework"))) {
            if (!forClass(h, r.p("class"), r.p("section")) || !str(h, "date").equals(today.toString())) continue;
            JsonArray images = new JsonArray();
            for (JsonObject i : objects(h.getAsJsonArray("images")))
                images.add(obj("id", str(i, "id"), "homework_id", str(h, "id"), "caption", str(i, "caption"),
                        "image", str(i, "image")));
            long days = ChronoUnit.DAYS.between(today, LocalDate.parse(str(h, "deadline")));
            list.add(obj("id", str(h, "id"), "subject", str(h, "subject"), "title", str(h, "title"),
                    "homework", str(h, "homework"), "days", String.valueOf(days), "homework_images", images));
        }
        if (list.isEmpty()) return status("false", "No homework for today.");
        return obj("status", "true", "message", list);
    }

    // ------------------------------------------------------------ assignments

    /** The filter codes of the assignment list: 0 submitted (not yet checked), 1 re-do, 2 approved,
     *  3 not submitted, all. */
    static boolean passes(String filter, JsonObject view) {
        String checked = str(view, "checked_status");
        switch (filter) {
            case "0": return checked.equals("Pending");
            case "1": return checked.equals("Re-Do");
            case "2": return checked.equals("Approved");
            case "3": return checked.isEmpty();
            default: return true;
        }
    }

    /** An assignment as the student sees it: its fields plus the student's own submission (blank if none). */
    static JsonObject assignmentView(JsonObject a, JsonObject student) {
        JsonObject v = a.deepCopy();
        v.remove("submissions");
        JsonObject mine = null;
        for (JsonObject s : objects(a.getAsJsonArray("submissions")))
            if (str(s, "username").equalsIgnoreCase(str(student, "username"))) mine = s;
        for (String k : new String[]{"submitted_id", "submitted_date", "submitted_description", "submitted_status",
                "checked_status", "checked_status_message", "points_obtained"})
            v.addProperty(k, mine == null ? (k.equals("submitted_status") ? "0" : "") : str(mine, k));
        v.add("submitted_file", mine != null && mine.has("submitted_file") ? mine.get("submitted_file") : new JsonArray());
        return v;
    }

    /** POST userControlJson/assignmentV4 (header Public-key; form app_id, app_user_id, type, from_date, to_date
     *  (yyyy-MM-dd; empty: the last 30 days), page (the number of assignments the app already has), filter,
     *  device_token, isTimelineHomework=1 for only the ones added today): {status, message, from_date, to_date,
     *  data: [{date, assignments[]}]}, the student's class's assignments by the day they were added, newest
     *  first, 10 at a time. */
    static JsonElement assignments(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        LocalDate today = LocalDate.now();
        String from = r.p("from_date").isEmpty() ? today.minusDays(30).toString() : r.p("from_date");
        String to = r.p("to_date").isEmpty() ? today.toString() : r.p("to_date");
        if (r.p("isTimelineHomework").equals("1")) from = to = today.toString();
        if (from.compareTo(to) > 0) return status("false", "The from date must be before the to date.");
        String type = r.p("type").isEmpty() ? "assignments" : r.p("type");

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : objects(db.list("assignments"))) {
            String added = str(a, "added_date").substring(0, 10);
            if (!forClass(a, str(s, "class"), str(s, "section")) || !str(a, "type").equals(type)
                    || added.compareTo(from) < 0 || added.compareTo(to) > 0) continue;
            JsonObject v = assignmentView(a, s);
            if (passes(r.p("filter"), v)) found.add(v);
        }
        found.sort(Comparator.comparing((JsonObject a) -> str(a, "added_date")).reversed());
        int offset = 0;
        try {
            offset = Math.max(0, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException ignored) {
        }
        List<JsonObject> page = found.subList(Math.min(offset, found.size()), Math.min(offset + 10, found.size()));
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject a : page)
            byDate.computeIfAbsent(str(a, "added_date").substring(0, 10), d -> new JsonArray()).add(a);
        JsonArray data = new JsonArray();
        byDate.forEach((date, list) -> data.add(obj("date", date, "assignments", list)));
        return obj("status", "true", "message", data.isEmpty() ? "No assignments found." : "Data found.",
                "from_date", from, "to_date", to, "data", data);
    }

    // ------------------------------------------------------------ notification seen

    /** POST userControlJson/notificationSeen (header Public-key; form app_id, app_user_id, notification_id,
     *  notification_category general|custom): marks the notification seen by this student. */
    static JsonElement notificationSeen(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        boolean general = r.p("notification_category").equalsIgnoreCase("general");
        JsonArray list = PublicData.notifications().getAsJsonArray(general ? "general" : "personal");
        for (JsonObject n : objects(list)) {
            if (!str(n, "id").equals(r.p("notification_id")) || (!general && !Accounts.sentTo(n, s))) continue;
            if (!n.has("seen_by")) n.add("seen_by", new JsonArray());
            JsonArray seen = n.getAsJsonArray("seen_by");
            for (JsonElement u : seen)
                if (u.getAsString().equals(str(s, "app_user_id"))) return status("true", "Already seen.");
            seen.add(str(s, "app_user_id"));
            return status("true", "Notification marked as seen.");
        }
        return status("false", "Notification not found.");
    }

    // ------------------------------------------------------------ calendar

    /** POST userControlJson/calendarV2/{appId} (header Public-key; form app_id, app_user_id, device_token): the
     *  calendar with the categories of the student's class as well; a bad login gets the "login" object, which
     *  the app (expecting an array) takes for a logout. */
    static JsonElement calendar(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonObject s = db.auth(r);
        return PublicData.calendarFor(s);
    }

    /** POST api/v1/calendar/nepaliCalendarMonthYearDate (form app_id, app_user_id; header Public-key when
     *  logged in): {status, message, data: [{year, months[12], start_day_of_year (week day of 1 Baisakh,
     *  1 = Sunday ... 7 = Saturday)}]} for every BS year of the table, each start counted on from the first. */
    static JsonElement nepaliCalendar(Req r) {
        db.checkApp(r.p("app_id"));
        if (!r.p("app_user_id").isEmpty()) db.auth(r);
        JsonObject cal = db.root.getAsJsonObject("nepali_calendar");
        LocalDate start = LocalDate.parse(str(cal, "first_baisakh_ad"));
        int year = cal.get("first_year").getAsInt();
        JsonArray data = new JsonArray();
        for (JsonElement m : cal.getAsJsonArray("months")) {
            data.add(obj("year", year++, "months", m, "start_day_of_year", start.getDayOfWeek().getValue() % 7 + 1));
            for (JsonElement d : m.getAsJsonArray()) start = start.plusDays(d.getAsInt());
        }
        return obj("status", "true", "message", "Data found.", "data", data);
    }
}
