/*
 * A student's school day (data: academics.json): attendance (userControlJson/attendanceV2, counted from the
 * school days, the class routine and the student's absences), the class routine
 * (userControlJson/classRoutine/{appId}/{app_user_id}/{device_token}) and the exam routine
 * (json/examRoutine/{appId}), course and lesson plans (userControlJson/coursePlanListV2, lessonPlanList/{id}),
 * the Montessori day and week reports (api/montessoriDailyReportJson/allDailyReport,
 * api/montessoriWeeklyReportJson/allWeekReport, the report pages at api/montessoriReport/{day|week}/{id}),
 * records (getRecentRecordsForStudentsV2, accpetRecord/{id}, addRecordRemarks/{id}) and merits
 * (getMeritOfStudent), documents (documentListV2) and online classes (activeOnlineClassV2, autoAttendance).
 * What the app sends (a record accepted or rejected, a remark, an online class attended) is stored in the
 * data tree, so the next read shows it.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Raw;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.array;
import static stub.backend.SchoolBackend.bool;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class Academics {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/attendanceV2", Academics::attendance);
        routes.put("userControlJson/classRoutine", Academics::classRoutine);
        routes.put("json/examRoutine", Academics::examRoutine);
        routes.put("userControlJson/coursePlanListV2", Academics::coursePlans);
        routes.put("userControlJson/lessonPlanList", Academics::lessonPlans);
        routes.put("api/montessoriDailyReportJson", r -> montessoriList(r, "allDailyReport", "daily"));
        routes.put("api/montessoriWeeklyReportJson", r -> montessoriList(r, "allWeekReport", "weekly"));
        routes.put("api/montessoriReport", Academics::montessoriPage);
        routes.put("userControlJson/getRecentRecordsForStudentsV2", Academics::records);
        routes.put("userControlJson/accpetRecord", Academics::acceptRecord);
        routes.put("userControlJson/addRecordRemarks", Academics::addRecordRemarks);
        routes.put("userControlJson/getMeritOfStudent", Academics::merits);
        routes.put("userControlJson/documentListV2", Academics::documents);
        routes.put("userControlJson/activeOnlineClassV2", Academics::activeOnlineClasses);
        routes.put("userControlJson/autoAttendance", Academics::autoAttendance);
    }

    static JsonObject data(String key) {
        return db.root.getAsJsonObject(key);
    }

    /** The elements of a top-level list that belong to the student (by "username"). */
    static List<JsonObject> mine(String key, JsonObject student) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : objects(db.list(key)))
            if (str(o, "username").equals(str(student, "username"))) l.add(o);
        return l;
    }

    /** Copies of the student's entries of that key, without the username they are filed under. */
    static List<JsonObject> mineAsSent(String key, JsonObject student) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : mine(key, student)) {
            JsonObject c = o.deepCopy();
            c.remove("username");
            l.add(c);
        }
        return l;
    }

    // ------------------------------------------------------------ attendance

    /** School days of the session up to and including "to": every day from session_start but Saturdays. */
    static List<LocalDate> schoolDays(LocalDate to) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = LocalDate.parse(str(data("attendance"), "session_start")); !d.isAfter(to); d = d.plusDays(1))
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY) days.add(d);
        return days;
    }

    /** The student's absence entries by date. */
    static Map<String, JsonObject> absences(JsonObject student) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        JsonObject all = data("attendance").getAsJsonObject("absences");
        JsonElement l = all.get(str(student, "username"));
        if (l != null) for (JsonObject a : objects(l.getAsJsonArray())) m.put(str(a, "date"), a);
        return m;
    }

    /** The subjects a class and section has on that weekday (its class routine), each once. */
    static Set<String> subjectsOn(JsonObject student, LocalDate day) {
        Set<String> subjects = new LinkedHashSet<>();
        String name = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        for (JsonObject r : routinesOf(student))
            if (str(r, "day").equalsIgnoreCase(name))
                for (JsonObject p : objects(r.getAsJsonArray("detail"))) subjects.add(str(p, "subject"));
        return subjects;
    }

    static boolean absentFrom(JsonObject absence, String subject) {
        if (absence == null) return false;
        if (!absence.has("subjects")) return true;
        for (JsonElement s : absence.getAsJsonArray("subjects")) if (s.getAsString().equals(subject)) return true;
        return false;
    }

    static JsonObject counts(int operating, int absent) {
        return obj("operating_days", String.valueOf(operating), "absent_days", String.valueOf(absent),
                "present_days", String.valueOf(operating - absent));
    }

    /** POST userControlJson/attendanceV2 (header Public-key; form app_id, app_user_id, app_version, device_token):
     *  {status, attendance_type, message}. A class that takes attendance by subject (and an app that can show
     *  it, app_version=subject) gets [{month, attendance:[{subject, operating_days, absent_days, present_days}]}],
     *  "Today" first, then the months newest first; others get the date summary {total, today, last_seven_days,
     *  monthly}. */
    static JsonElement attendance(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        LocalDate today = LocalDate.now();
        List<LocalDate> days = schoolDays(today);
        Map<String, JsonObject> away = absences(s);
        String type = str(data("attendance").getAsJsonObject("type_by_class"), str(s, "class"));
        DateTimeFormatter monthName = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);

        if (type.equals("subject") && r.p("app_version").equals("subject")) {
            JsonArray months = new JsonArray();
            JsonArray todays = new JsonArray();
            if (!days.isEmpty() && days.get(days.size() - 1).equals(today))
                for (String subject : subjectsOn(s, today)) {
                    int absent = absentFrom(away.get(today.toString()), subject) ? 1 : 0;
                    todays.add(subjectCounts(subject, 1, absent));
                }
            months.add(obj("month", "Today", "attendance", todays));
            Map<String, Map<String, int[]>> byMonth = new LinkedHashMap<>();
            for (int i = days.size() - 1; i >= 0; i--) {
                LocalDate d = days.get(i);
                Map<String, int[]> subjects = byMonth.computeIfAbsent(d.format(monthName), k -> new LinkedHashMap<>());
                for (String subject : subjectsOn(s, d)) {
                    int[] c = subjects.computeIfAbsent(subject, k -> new int[2]);
                    c[0]++;
                    if (absentFrom(away.get(d.toString()), subject)) c[1]++;
                }
            }
            byMonth.forEach((month, subjects) -> {
                JsonArray rows = new JsonArray();
                subjects.forEach((subject, c) -> rows.add(subjectCounts(subject, c[0], c[1])));
                months.add(obj("month", month, "attendance", rows));
            });
            return obj("status", "true", "attendance_type", "subject", "message", months);
        }

        int totalAbsent = 0, weekDays = 0, weekAbsent = 0;
        LocalDate weekFrom = today.minusDays(6);
        Map<String, int[]> monthly = new LinkedHashMap<>();
        for (int i = days.size() - 1; i >= 0; i--) {
            LocalDate d = days.get(i);
            boolean absent = away.containsKey(d.toString());
            if (absent) totalAbsent++;
            if (!d.isBefore(weekFrom)) {
                weekDays++;
                if (absent) weekAbsent++;
            }
            int[] c = monthly.computeIfAbsent(d.format(monthName), k -> new int[2]);
            c[0]++;
            if (absent) c[1]++;
        }
        boolean schoolToday = today.getDayOfWeek() != DayOfWeek.SATURDAY && !days.isEmpty();
        JsonObject todayCounts = counts(schoolToday ? 1 : 0, schoolToday && away.containsKey(today.toString()) ? 1 : 0);
        todayCounts.addProperty("today", today.toString());
        JsonObject week = counts(weekDays, weekAbsent);
        week.addProperty("from_date", weekFrom.toString());
        week.addProperty("to_date", today.toString());
        JsonArray months = new JsonArray();
        monthly.forEach((month, c) -> {
            JsonObject m = counts(c[0], c[1]);
            m.addProperty("month", month);
            months.add(m);
        });
        return obj("status", "true", "attendance_type", "date", "message",
                obj("total", counts(days.size(), totalAbsent), "today", todayCounts, "last_seven_days", week, "monthly", months));
    }

    static JsonObject subjectCounts(String subject, int operating, int absent) {
        return obj("subject", subject, "operating_days", operating, "absent_days", absent, "present_days", operating - absent);
    }

    // ------------------------------------------------------------ routines

    static List<JsonObject> routinesOf(JsonObject student) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : objects(db.list("class_routines")))
            if (str(r, "class").equalsIgnoreCase(str(student, "class")) && str(r, "section").equalsIgnoreCase(str(student, "section")))
                l.add(r);
        return l;
    }

    /** POST userControlJson/classRoutine/{appId}/{app_user_id}/{device_token} (header Public-key): {status,
     *  message: [{day, class, section, detail[{subject, teacher, phone, start_time, end_time, description}]}]}
     *  of the student's class and section, Sunday first. */
    static JsonElement classRoutine(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonObject s = db.auth(r.arg(1), r.header("Public-key"), r.arg(2), false);
        List<JsonObject> mine = routinesOf(s);
        if (mine.isEmpty()) return status("false", "No class routine has been published for your class.");
        List<String> week = List.of("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday");
        mine.sort(Comparator.comparing(x -> week.indexOf(str(x, "day").toLowerCase())));
        return obj("status", "true", "message", array(mine));
    }

    /** GET json/examRoutine/{appId}: every class's exam routines [{id, exam, description, class, exam_start,
     *  exam_end, detail[{subject, exam_date, nepali_exam_date, exam_start_time, exam_end_time, full_marks,
     *  pass_marks, date_time}]}], papers by date; the app keeps its own class's. */
    static JsonElement examRoutine(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonArray out = new JsonArray();
        for (JsonObject e : objects(db.list("exam_routines"))) {
            List<JsonObject> papers = new ArrayList<>();
            for (JsonObject p : objects(e.getAsJsonArray("detail"))) {
                JsonObject c = p.deepCopy();
                c.addProperty("nepali_exam_date", Bs.of(LocalDate.parse(str(p, "exam_date"))));
                c.addProperty("date_time", str(p, "exam_date") + " " + str(p, "exam_start_time"));
                papers.add(c);
            }
            papers.sort(Comparator.comparing(p -> str(p, "exam_date")));
            JsonObject copy = e.deepCopy();
            copy.addProperty("exam_start", papers.isEmpty() ? "" : str(papers.get(0), "exam_date"));
            copy.addProperty("exam_end", papers.isEmpty() ? "" : str(papers.get(papers.size() - 1), "exam_date"));
            copy.add("detail", array(papers));
            out.add(copy);
        }
        return out;
    }

    /** Bikram Sambat dates (yyyy-MM-dd) from the month lengths of BS 2070 to 2090 (1 Baisakh 2070 = 14 April 2013). */
    static final class Bs {
        static final int[][] MONTHS = {
                {31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30}, {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
                {31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30}, {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31},
                {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
                {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
                {31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30}, {31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30},
                {31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30}, {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31},
                {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30},
                {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, {31, 32, 31, 32, 30, 31, 30, 30, 29, 30, 30, 30},
                {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30}, {31, 31, 32, 31, 31, 30, 30, 30, 29, 30, 30, 30},
                {30, 31, 32, 32, 30, 31, 30, 30, 29, 30, 30, 30}, {31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30},
                {30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 30, 30}};

        static String of(LocalDate ad) {
            long left = ad.toEpochDay() - LocalDate.of(2013, 4, 14).toEpochDay();
            for (int y = 0; y < MONTHS.length && left >= 0; y++)
                for (int m = 0; m < 12; m++) {
                    if (left < MONTHS[y][m]) return String.format("%d-%02d-%02d", 2070 + y, m + 1, left + 1);
                    left -= MONTHS[y][m];
                }
            return "";
        }
    }

    // ------------------------------------------------------------ course and lesson plans

    /** POST userControlJson/coursePlanListV2 (header Public-key; form app_id, app_user_id, class, device_token):
     *  {status, message, data: the course plans of that class, without their lessons}. */
    static JsonElement coursePlans(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String grade = r.p("class").isEmpty() ? str(s, "class") : r.p("class");
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject p : objects(db.list("course_plans")))
            if (str(p, "class").equalsIgnoreCase(grade)) {
                JsonObject c = p.deepCopy();
                c.remove("lessons");
                plans.add(c);
            }
        return obj("status", "true", "message", plans.isEmpty() ? "No course plans found." : "Course plans found.", "data", array(plans));
    }

    /** POST userControlJson/lessonPlanList/{course_id} (header Public-key; form app_id, app_user_id): {status,
     *  message, data: the course's lesson plans}; an unknown course (or another class's) is status false. */
    static JsonElement lessonPlans(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        for (JsonObject p : objects(db.list("course_plans")))
            if (str(p, "id").equals(r.arg(0)) && str(p, "class").equalsIgnoreCase(str(s, "class")))
                return obj("status", "true", "message", "Lesson plans found.", "data", p.getAsJsonArray("lessons"));
        return status("false", "Course plan not found.");
    }

    // ------------------------------------------------------------ Montessori reports

    /** POST api/montessori{Daily|Weekly}ReportJson/{allDailyReport|allWeekReport} (header Public-key; form
     *  app_id, app_user_id): {status, message, data[{date | week_name, link}]} of the student's class and
     *  section (days newest first, weeks as listed); only for Montessori students. */
    static JsonElement montessoriList(Req r, String name, String kind) {
        if (!r.arg(0).equals(name)) throw new SchoolBackend.Answer(404, status("false", "No such endpoint."));
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        if (!str(s, "montessori").equals("1")) return status("false", "Day reports are only for Montessori students.");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rep : objects(data("montessori_reports").getAsJsonArray(kind)))
            if (str(rep, "class").equals(str(s, "class")) && str(rep, "section").equals(str(s, "section"))) list.add(rep);
        if (kind.equals("daily")) list.sort(Comparator.comparing((JsonObject x) -> str(x, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject rep : list) {
            String link = "https://www.school-portal.example/school/api/montessoriReport/" + (kind.equals("daily") ? "day" : "week")
                    + "/" + str(rep, "id");
            out.add(kind.equals("daily") ? obj("date", str(rep, "date"), "link", link) : obj("week_name", str(rep, "week_name"), "link", link));
        }
        return obj("status", "true", "message", out.isEmpty() ? "No reports yet." : "Reports found.", "data", out);
    }

    /** GET api/montessoriReport/{day|week}/{id}: the report as an HTML page (what the app's WebView shows). */
    static Object montessoriPage(Req r) {
        String kind = r.arg(0).equals("week") ? "weekly" : "daily";
        for (JsonObject rep : objects(data("montessori_reports").getAsJsonArray(kind)))
            if (str(rep, "id").equals(r.arg(1))) {
                StringBuilder b = new StringBuilder("<html><body><h2>");
                b.append(kind.equals("daily") ? str(rep, "title") + " (" + str(rep, "date") + ")" : str(rep, "week_name")).append("</h2>");
                for (String[] f : new String[][]{{"activities", "Activities"}, {"meals", "Meals"}, {"nap", "Rest"},
                        {"summary", "This week"}, {"teacher_note", "Teacher's note"}})
                    if (!str(rep, f[0]).isEmpty()) b.append("<h3>").append(f[1]).append("</h3><p>").append(str(rep, f[0])).append("</p>");
                b.append("</body></html>");
                return new Raw("text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
            }
        throw new SchoolBackend.Answer(404, status("false", "Report not found."));
    }

    // ------------------------------------------------------------ records and merits

    static int page(Req r) {
        try {
            return Math.max(1, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** POST userControlJson/getRecentRecordsForStudentsV2[?page=N] (header Public-key; form app_id, app_user_id,
     *  device_token): {status, message, next_page_url, data[{category_name, records[{id, description[{title,
     *  value}], teacher, date, accepted, accepted_status_name, student_remarks, records[...]}]}]}: ten records
     *  a page, by category, newest first within one. */
    static JsonElement records(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<JsonObject> all = mine("student_records", s);
        all.sort(Comparator.comparing((JsonObject x) -> str(x, "category_name"))
                .thenComparing(Comparator.comparing((JsonObject x) -> str(x, "date")).reversed()));
        int page = page(r), from = Math.min((page - 1) * 10, all.size()), to = Math.min(from + 10, all.size());
        JsonArray data = new JsonArray();
        JsonObject group = null;
        for (JsonObject rec : all.subList(from, to)) {
            if (group == null || !str(group, "category_name").equals(str(rec, "category_name"))) {
                group = obj("category_name", str(rec, "category_name"), "records", new JsonArray());
                data.add(group);
            }
            JsonObject c = rec.deepCopy();
            c.remove("username");
            c.remove("category_name");
            group.getAsJsonArray("records").add(c);
        }
        if (all.isEmpty()) return status("false", "No records found.");
        return obj("status", "true", "message", "Records found.", "next_page_url", to < all.size() ? r.urlWith("page=" + (page + 1)) : "",
                "data", data);
    }

    static JsonObject record(JsonObject student, String id) {
        for (JsonObject rec : mine("student_records", student)) if (str(rec, "id").equals(id)) return rec;
        return null;
    }

    /** POST userControlJson/accpetRecord/{id} (header Public-key; form app_id, app_user_id, accept = 1 or 0):
     *  stores the answer; {status, message, data{accepted, accepted_status_name}}. A record is answered once. */
    static JsonElement acceptRecord(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject rec = record(s, r.arg(0));
        if (rec == null) return status("false", "Record not found.");
        String accept = r.p("accept");
        if (!accept.equals("1") && !accept.equals("0")) return status("false", "Please accept or reject the record.");
        if (!str(rec, "accepted").isEmpty()) return status("false", "You have already responded to this record.");
        rec.addProperty("accepted", accept);
        rec.addProperty("accepted_status_name", accept.equals("1") ? "Accepted" : "Rejected");
        rec.addProperty("accepted_on", Db.now());
        return obj("status", "true", "message", accept.equals("1") ? "Record accepted." : "Record rejected.",
                "data", obj("accepted", accept, "accepted_status_name", str(rec, "accepted_status_name")));
    }

    /** POST userControlJson/addRecordRemarks/{id} (header Public-key; form app_id, app_user_id, remarks): stores
     *  the student's remark; {status, message, data{new_remarks}}. An empty remark is refused. */
    static JsonElement addRecordRemarks(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject rec = record(s, r.arg(0));
        if (rec == null) return status("false", "Record not found.");
        String remarks = r.p("remarks").trim();
        if (remarks.isEmpty()) return status("false", "Please write your remarks.");
        rec.addProperty("student_remarks", remarks);
        return obj("status", "true", "message", "Your remarks have been added.", "data", obj("new_remarks", remarks));
    }

    /** POST userControlJson/getMeritOfStudent[?page=N] (header Public-key; form app_id, app_user_id): {status,
     *  message, next_page_url, data[{added_name, value, type, added_date, remarks}]}, newest first, ten a page. */
    static JsonElement merits(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<JsonObject> all = mineAsSent("merits", s);
        if (all.isEmpty()) return status("false", "No merits found.");
        all.sort(Comparator.comparing((JsonObject x) -> str(x, "added_date")).reversed());
        int page = page(r), from = Math.min((page - 1) * 10, all.size()), to = Math.min(from + 10, all.size());
        return obj("status", "true", "message", "Merits found.", "next_page_url", to < all.size() ? r.urlWith("page=" + (page + 1)) : "",
                "data", array(all.subList(from, to)));
    }

    // ------------------------------------------------------------ documents

    /** POST userControlJson/documentListV2 (header Public-key; form app_id, app_user_id, device_token): {status,
     *  message, data[{category_name, remarks, file}]} of the student. */
    static JsonElement documents(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<JsonObject> docs = mineAsSent("documents", s);
        return obj("status", "true", "message", docs.isEmpty() ? "No documents found." : "Documents found.", "data", array(docs));
    }

    // ------------------------------------------------------------ online classes

    /** An online class is active on the day it started until the teacher ends it; a group-wise class is only for
     *  the students of its group. */
    static boolean activeFor(JsonObject c, JsonObject student) {
        return !bool(c, "ended") && str(c, "started_date").startsWith(LocalDate.now().toString())
                && str(c, "class").equalsIgnoreCase(str(student, "class"))
                && str(c, "section_name").equalsIgnoreCase(str(student, "section"))
                && (!str(c, "is_group_wise").equals("1") || str(c, "group_name").equalsIgnoreCase(str(student, "group")));
    }

    /** POST userControlJson/activeOnlineClassV2 (header Public-key; form app_id, app_user_id, class, section,
     *  device_token): {status, message: [the active classes of that class and section the student may join]}. */
    static JsonElement activeOnlineClasses(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        if (!r.p("class").equalsIgnoreCase(str(s, "class")) || !r.p("section").equalsIgnoreCase(str(s, "section")))
            return status("false", "You can only join the online classes of your own class.");
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject c : objects(db.list("online_classes"))) {
            if (!activeFor(c, s)) continue;
            JsonObject v = c.deepCopy();
            v.remove("ended");
            v.remove("attended_by");
            active.add(v);
        }
        active.sort(Comparator.comparing(c -> str(c, "started_date")));
        return obj("status", "true", "message", array(active));
    }

    /** POST userControlJson/autoAttendance (header Public-key; form app_id, app_user_id, online_class_id, v2,
     *  class, section, subject, is_group_wise, group_id): marks the student present in that class (stored under
     *  the class's attended_by, once); status false while the class isn't active for the student. */
    static JsonElement autoAttendance(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        for (JsonObject c : objects(db.list("online_classes"))) {
            if (!str(c, "online_class_id").equals(r.p("online_class_id"))) continue;
            if (bool(c, "ended")) return status("false", "This online class has ended.");
            if (!activeFor(c, s)) return status("false", "This online class is not for your class.");
            if (!c.has("attended_by")) c.add("attended_by", new JsonArray());
            for (JsonObject a : objects(c.getAsJsonArray("attended_by")))
                if (str(a, "username").equals(str(s, "username"))) return status("true", "Attendance already taken.");
            c.getAsJsonArray("attended_by").add(obj("username", str(s, "username"), "joined_at", Db.now()));
            return status("true", "Attendance taken.");
        }
        return status("false", "Online class not found.");
    }
}
