/*
 * The Dashboard tabs' endpoints beyond the public data: the timeline's "Now" section's homework
 * (userControlJson/todaysHomeworkV2, from Coursework's homework data; its assignments come from Coursework's
 * assignmentV4 with isTimelineHomework), the notification seen mark (userControlJson/notificationSeen, kept in the notification's
 * seen_by so the next read answers seen_status true), the logged-in calendar (userControlJson/calendarV2) and
 * the Bikram Sambat month table (api/v1/calendar/nepaliCalendarMonthYearDate). Data: dashboard.json.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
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
     *  {status, message: [{subject, homework, days, homework_images[]{id, homework_id, caption, image}}]} for the
     *  homework the class was given today (Coursework's "homework" data); status "false" when there is none.
     *  A refused login answers with login "false" and an empty list, the shape the app parses. */
    static JsonElement todaysHomework(Req r) {
        db.checkApp(r.p("app_id"));
        try {
            db.auth(r);
        } catch (SchoolBackend.Answer refused) {
            return obj("status", "false", "login", "false", "message", new JsonArray());
        }
        JsonArray list = new JsonArray();
        for (JsonObject day : objects(db.list("homework"))) {
            if (!str(day, "grade").equals(r.p("class")) || !str(day, "section").equals(r.p("section"))
                    || !str(day, "date").equals(LocalDate.now().toString())) continue;
            for (JsonObject h : objects(day.getAsJsonArray("detail"))) {
                JsonArray images = new JsonArray();
                for (JsonObject i : objects(h.getAsJsonArray("homework_images")))
                    images.add(obj("id", str(i, "id"), "homework_id", str(h, "id"), "caption", str(i, "caption"),
                            "image", str(i, "image")));
                list.add(obj("id", str(h, "id"), "subject", str(h, "subject"), "title", str(h, "title"),
                        "homework", str(h, "homework"), "days", str(h, "days"), "homework_images", images));
            }
        }
        if (list.isEmpty()) return status("false", "No homework for today.");
        return obj("status", "true", "message", list);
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
