/*
 * Homework, assignments and reading materials (data file coursework.json):
 * userControlJson/homeworkV3 (a class's homework of one month, with the teacher's check for this student),
 * userControlJson/assignmentV4 (assignments, or reading materials with type "notes", of the student's class in a
 * date range, by checked status, 10 at a time from an offset), userControlJson/submitAssignmentV2 (a student's
 * answer: description, the public URLs of files uploaded through Uploads, captions; stored and shown by the next
 * list), userControlJson/updateSubmittedCaption and deleteSubmittedImage (a submitted file's caption, or the
 * file itself), userControlJson/subjectListV2 and readingMaterialsV2 (reading materials by subject).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.array;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class Coursework {

    static final int PAGE = 10;

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/homeworkV3", Coursework::homework);
        routes.put("userControlJson/assignmentV4", Coursework::assignments);
        routes.put("userControlJson/submitAssignmentV2", Coursework::submit);
        routes.put("userControlJson/updateSubmittedCaption", Coursework::updateCaption);
        routes.put("userControlJson/deleteSubmittedImage", Coursework::deleteFile);
        routes.put("userControlJson/subjectListV2", Coursework::subjects);
        routes.put("userControlJson/readingMaterialsV2", Coursework::readingMaterials);
    }

    /** An item of a class (section empty: all its sections) is for the students of that class and section. */
    static boolean forStudent(JsonObject item, JsonObject s) {
        return str(item, "class").equals(str(s, "class"))
                && (str(item, "section").isEmpty() || str(item, "section").equals(str(s, "section")));
    }

    // ------------------------------------------------------------ homework

    /** POST userControlJson/homeworkV3 (header Public-key; form class, section, month (01-12), student_id, app_id,
     *  app_user_id, device_token): {status:"true", message:[{grade, section, date, detail:[{subject, title,
     *  homework, days, status, points, obtained_points, homework_images[]}]}]}, the days of the latest such
     *  month up to now, in date order. */
    static JsonElement homework(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        if (!str(s, "id").equals(r.p("student_id"))) return status("false", "Student not found.");
        int month;
        try {
            month = Integer.parseInt(r.p("month"));
        } catch (NumberFormatException e) {
            month = 0;
        }
        if (month < 1 || month > 12) return status("false", "Invalid month.");
        YearMonth now = YearMonth.now();
        YearMonth wanted = YearMonth.of(month <= now.getMonthValue() ? now.getYear() : now.getYear() - 1, month);
        List<JsonObject> days = new ArrayList<>();
        for (JsonObject h : objects(db.list("homework"))) {
            if (!str(h, "grade").equals(r.p("class")) || !str(h, "section").equals(r.p("section"))) continue;
            if (!YearMonth.from(LocalDate.parse(str(h, "date"))).equals(wanted)) continue;
            JsonArray detail = new JsonArray();
            for (JsonObject d : objects(h.getAsJsonArray("detail"))) {
                JsonObject check = d.has("checked") ? d.getAsJsonObject("checked").getAsJsonObject(str(s, "username")) : null;
                JsonArray images = new JsonArray();
                for (JsonObject i : objects(d.getAsJsonArray("homework_images")))
                    images.add(obj("id", str(i, "id"), "homework_id", str(d, "id"), "caption", str(i, "caption"),
                            "image", str(i, "image")));
                detail.add(obj("subject", str(d, "subject"), "title", str(d, "title"), "homework", str(d, "homework"),
                        "days", str(d, "days"), "status", str(check, "status"), "points", str(d, "points"),
                        "obtained_points", str(check, "obtained_points"), "homework_images", images));
            }
            days.add(obj("grade", str(h, "grade"), "section", str(h, "section"), "date", str(h, "date"), "detail", detail));
        }
        days.sort(Comparator.comparing(d -> str(d, "date")));
        return obj("status", "true", "message", array(days));
    }

    // ------------------------------------------------------------ assignments

    static JsonObject submission(String assignmentId, JsonObject s) {
        for (JsonObject sub : objects(db.list("assignment_submissions")))
            if (str(sub, "assignment_id").equals(assignmentId) && str(sub, "username").equals(str(s, "username")))
                return sub;
        return null;
    }

    static JsonObject assignment(String id, JsonObject s) {
        for (JsonObject a : objects(db.list("assignments")))
            if (str(a, "id").equals(id) && forStudent(a, s)) return a;
        return null;
    }

    /** An assignment as the lists read it, with this student's submission and its check. */
    static JsonObject assignmentView(JsonObject a, JsonObject s) {
        JsonObject sub = submission(str(a, "id"), s);
        JsonObject v = obj("id", str(a, "id"), "user_id", str(a, "user_id"), "subject", str(a, "subject"),
                "deadline", str(a, "deadline"));
        if (a.has("deadline_time")) v.addProperty("deadline_time", str(a, "deadline_time"));
        String checked = str(sub, "checked_status");
        v.addProperty("redo_due_day", a.has("redo_due_day") ? a.get("redo_due_day").getAsInt() : 0);
        for (String k : new String[]{"title", "class", "section", "description", "year", "link", "assignment_notes",
                "can_submit_after_deadline", "submission_needed", "points", "group_id", "group_name"})
            v.addProperty(k, str(a, k));
        v.addProperty("remarks", str(sub, "remarks"));
        v.addProperty("status", "1");
        v.addProperty("added_date", str(a, "date") + " 08:00:00");
        v.addProperty("updated_date", str(a, "date") + " 08:00:00");
        v.addProperty("submitted_date", str(sub, "submitted_date"));
        v.addProperty("submitted_description", str(sub, "description"));
        v.addProperty("checked_status", checked);
        v.addProperty("submitted_status", sub == null ? "0" : "1");
        v.addProperty("checked_status_message", checked.equals("Approved") ? "Approved by the teacher"
                : checked.equals("Re-Do") ? "Please do it again" : checked.equals("Pending") ? "Waiting for the check" : "");
        v.addProperty("submitted_id", str(sub, "id"));
        v.addProperty("points_obtained", str(sub, "points_obtained"));
        v.add("file", a.has("file") ? a.getAsJsonArray("file").deepCopy() : new JsonArray());
        v.add("submitted_file", sub == null ? new JsonArray() : sub.getAsJsonArray("files").deepCopy());
        return v;
    }

    /** A reading material as the lists read it (assignment-like, nothing to submit). */
    static JsonObject materialView(JsonObject m) {
        JsonObject v = obj("id", str(m, "id"), "user_id", str(m, "user_id"), "subject", str(m, "subject"),
                "deadline", "", "title", str(m, "title"), "remarks", "", "class", str(m, "class"),
                "section", str(m, "section"), "description", str(m, "description"), "year", "", "link", str(m, "link"),
                "assignment_notes", "", "can_submit_after_deadline", "0", "submission_needed", "0", "status", "1",
                "added_date", str(m, "date") + " 08:00:00", "updated_date", str(m, "date") + " 08:00:00",
                "submitted_date", "", "submitted_description", "", "checked_status", "", "submitted_status", "0",
                "checked_status_message", "", "submitted_id", "", "points_obtained", "", "points", "",
                "group_id", "", "group_name", "");
        v.add("file", m.has("file") ? m.getAsJsonArray("file").deepCopy() : new JsonArray());
        v.add("submitted_file", new JsonArray());
        v.add("videos", m.has("videos") ? m.getAsJsonArray("videos").deepCopy() : new JsonArray());
        return v;
    }

    /** The filter values of the app's spinner: all, 0 submitted, 1 re-do, 2 approved, 3 not submitted. */
    static final Map<String, String> FILTERS = Map.of("0", "Pending", "1", "Re-Do", "2", "Approved", "3", "");

    /** POST userControlJson/assignmentV4 (header Public-key; form app_id, app_user_id, type (assignments or notes),
     *  from_date, to_date (yyyy-MM-dd, empty: the last 30 days), page (how many the app has already), filter,
     *  isTimelineHomework (1: only today's), device_token): {status, message, from_date, to_date, total,
     *  next_page_url, data:[{date, assignments:[...]}]}, newest first. */
    static JsonElement assignments(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String type = r.p("type");
        if (!type.equals("assignments") && !type.equals("notes")) return status("false", "Unknown type: " + type);
        LocalDate from, to;
        try {
            from = r.p("from_date").isEmpty() ? LocalDate.now().minusDays(30) : LocalDate.parse(r.p("from_date"));
            to = r.p("to_date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.p("to_date"));
        } catch (Exception e) {
            return status("false", "Invalid date.");
        }
        String filter = r.p("filter").isEmpty() ? "all" : r.p("filter");
        if (!filter.equals("all") && !FILTERS.containsKey(filter)) return status("false", "Unknown filter: " + filter);
        boolean todayOnly = r.p("isTimelineHomework").equals("1");

        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : objects(db.list(type.equals("notes") ? "reading_materials" : "assignments"))) {
            if (!forStudent(a, s)) continue;
            LocalDate date = LocalDate.parse(str(a, "date"));
            if (date.isBefore(from) || date.isAfter(to)) continue;
            if (todayOnly && !date.equals(LocalDate.now())) continue;
            JsonObject v = type.equals("notes") ? materialView(a) : assignmentView(a, s);
            if (!filter.equals("all") && !str(v, "checked_status").equalsIgnoreCase(FILTERS.get(filter))) continue;
            v.addProperty("_date", str(a, "date"));
            items.add(v);
        }
        JsonObject page = paged(r, items);
        page.addProperty("from_date", from.toString());
        page.addProperty("to_date", to.toString());
        return page;
    }

    /** Newest first, PAGE items from the offset the app sends as "page", grouped by date. */
    static JsonObject paged(Req r, List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject v) -> str(v, "_date")).thenComparing(v -> str(v, "id")).reversed());
        int offset = 0;
        try {
            offset = Math.max(0, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException ignored) {
        }
        int end = Math.min(items.size(), offset + PAGE);
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject v : items.subList(Math.min(offset, end), end)) {
            String date = str(v, "_date");
            v.remove("_date");
            byDate.computeIfAbsent(date, d -> new JsonArray()).add(v);
        }
        JsonArray data = new JsonArray();
        byDate.forEach((date, list) -> data.add(obj("date", date, "assignments", list)));
        return obj("status", "true", "message", items.isEmpty() ? "No data found." : "Data found.",
                "total", items.size(), "next_page_url", end < items.size() ? r.urlWith("page=" + end) : "",
                "data", data);
    }

    // ------------------------------------------------------------ submissions

    static JsonArray jsonList(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The deadline as a time: deadline_time, or the end of the deadline's day. */
    static LocalDateTime deadline(JsonObject a) {
        String time = a.has("deadline_time") ? str(a, "deadline_time") : "23:59:59";
        return LocalDateTime.parse(str(a, "deadline") + "T" + time);
    }

    /** POST userControlJson/submitAssignmentV2 (header Public-key; form app_id, app_user_id, assignment_id,
     *  description, file = JSON array of uploaded public URLs (new files), caption = JSON array of captions: of
     *  the files already submitted, then of the new ones): {status:"true", message, data:{id,
     *  project_assignment_id, description, file:[{caption, type, file}]}}; the submission is stored (pending). */
    static JsonElement submit(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject a = assignment(r.p("assignment_id"), s);
        if (a == null) return status("false", "Assignment not found.");
        if (!str(a, "submission_needed").equals("1")) return status("false", "This assignment doesn't need a submission.");
        JsonObject sub = submission(str(a, "id"), s);
        String checked = str(sub, "checked_status");
        if (checked.equals("Approved")) return status("false", "This assignment has already been approved.");
        if (!str(a, "can_submit_after_deadline").equals("1") && !checked.equals("Re-Do")
                && LocalDateTime.now().isAfter(deadline(a)))
            return status("false", "The deadline for this assignment has passed.");
        JsonArray urls = jsonList(r.p("file").isEmpty() ? "[]" : r.p("file"));
        JsonArray captions = jsonList(r.p("caption").isEmpty() ? "[]" : r.p("caption"));
        if (urls == null || captions == null) return status("false", "file and caption must be lists.");
        JsonArray files = new JsonArray();
        for (JsonElement u : urls) {
            String url = u.getAsString();
            if (Uploads.uploadedBy(url, s) == null) return status("false", "File not uploaded: " + url);
            files.add(obj("caption", "", "type", url.toLowerCase().endsWith(".pdf") ? "pdf" : "image", "file", url));
        }
        JsonArray existing = sub == null ? new JsonArray() : sub.getAsJsonArray("files");
        String description = r.p("description").trim();
        if (existing.isEmpty() && files.isEmpty() && description.isEmpty())
            return status("false", "Please add a file or a description before submitting.");
        int offset = Math.max(0, captions.size() - files.size());
        for (int i = 0; i < Math.min(offset, existing.size()); i++)
            existing.get(i).getAsJsonObject().addProperty("caption", captions.get(i).getAsString());
        for (int j = 0; j < files.size(); j++)
            if (offset + j < captions.size())
                files.get(j).getAsJsonObject().addProperty("caption", captions.get(offset + j).getAsString());
        if (sub == null) {
            int max = 9000;
            for (JsonObject o : objects(db.list("assignment_submissions"))) max = Math.max(max, Integer.parseInt(str(o, "id")));
            sub = obj("id", String.valueOf(max + 1), "assignment_id", str(a, "id"), "username", str(s, "username"),
                    "description", description, "submitted_date", Db.now(), "checked_status", "Pending",
                    "remarks", "", "points_obtained", "", "files", new JsonArray());
            db.list("assignment_submissions").add(sub);
        }
        sub.getAsJsonArray("files").addAll(files);
        sub.addProperty("description", description);
        sub.addProperty("submitted_date", Db.now());
        sub.addProperty("checked_status", "Pending");
        JsonObject data = obj("id", str(sub, "id"), "project_assignment_id", str(a, "id"), "description", description,
                "file", sub.getAsJsonArray("files").deepCopy());
        return obj("status", "true", "message", "Assignment submitted successfully.", "data", data);
    }

    /** The student's own submission of that id, or the status-false answer. */
    static JsonObject ownSubmission(Req r, JsonObject s) {
        for (JsonObject sub : objects(db.list("assignment_submissions")))
            if (str(sub, "id").equals(r.p("submitted_id")) && str(sub, "username").equals(str(s, "username")))
                return sub;
        throw new SchoolBackend.Answer(200, status("false", "Submission not found."));
    }

    /** A file of the submission named by its URL or by the URL's last part. */
    static int fileIndex(JsonObject sub, String name) {
        JsonArray files = sub.getAsJsonArray("files");
        for (int i = 0; i < files.size(); i++) {
            String url = str(files.get(i).getAsJsonObject(), "file");
            if (!name.isEmpty() && (url.equals(name) || url.endsWith("/" + name))) return i;
        }
        return -1;
    }

    /** POST userControlJson/updateSubmittedCaption (header Public-key; form app_id, app_user_id, submitted_id,
     *  file_name (the file URL's last part), caption). */
    static JsonElement updateCaption(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject sub = ownSubmission(r, s);
        int i = fileIndex(sub, r.p("file_name"));
        if (i < 0) return status("false", "File not found in this submission.");
        sub.getAsJsonArray("files").get(i).getAsJsonObject().addProperty("caption", r.p("caption").trim());
        return status("true", "Caption updated.");
    }

    /** POST userControlJson/deleteSubmittedImage (header Public-key; form app_id, app_user_id, submitted_id,
     *  file_name (the file URL)). */
    static JsonElement deleteFile(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject sub = ownSubmission(r, s);
        if (str(sub, "checked_status").equals("Approved")) return status("false", "An approved submission can't be changed.");
        int i = fileIndex(sub, r.p("file_name"));
        if (i < 0) return status("false", "File not found in this submission.");
        sub.getAsJsonArray("files").remove(i);
        return status("true", "File deleted.");
    }

    // ------------------------------------------------------------ reading materials

    static List<String> subjectsOf(JsonObject s) {
        TreeSet<String> subjects = new TreeSet<>();
        for (JsonObject m : objects(db.list("reading_materials")))
            if (forStudent(m, s)) subjects.add(str(m, "subject"));
        return new ArrayList<>(subjects);
    }

    /** POST userControlJson/subjectListV2 (header Public-key; form app_id, app_user_id, device_token): the
     *  subjects of the reading materials of the student's class, {status, message, data:[{subject}]}. */
    static JsonElement subjects(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<String> subjects = subjectsOf(s);
        if (subjects.isEmpty()) return status("false", "No subjects found.");
        JsonArray data = new JsonArray();
        for (String subject : subjects) data.add(obj("subject", subject));
        return obj("status", "true", "message", "Subjects found.", "data", data);
    }

    /** POST userControlJson/readingMaterialsV2 (header Public-key; form app_id, app_user_id, page (offset),
     *  subject ("All" or one of subjectListV2's), device_token): {status, message, non_shareable, next_page_url,
     *  data:[{date, assignments:[...]}]}, newest first. */
    static JsonElement readingMaterials(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String subject = r.p("subject");
        boolean all = subject.isEmpty() || subject.equalsIgnoreCase("All");
        if (!all && !subjectsOf(s).contains(subject)) return status("false", "Subject not found: " + subject);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : objects(db.list("reading_materials"))) {
            if (!forStudent(m, s) || (!all && !str(m, "subject").equals(subject))) continue;
            JsonObject v = materialView(m);
            v.addProperty("_date", str(m, "date"));
            items.add(v);
        }
        JsonObject page = paged(r, items);
        page.addProperty("non_shareable", str(db.root.getAsJsonObject("notes_settings"), "non_shareable"));
        return page;
    }
}
