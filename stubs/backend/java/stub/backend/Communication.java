/*
 * A student's messages to the school (userControlJson/*): leave notes (getAttendanceNote,
 * sendAttendanceNote), complaints and suggestions (complain, complainList; a profile change request is a
 * complaint of type "Change Profile"), appreciations (feedback, feedbackList) and the reply threads under a
 * complaint or an appreciation (getReplyList, sendReply). The data file's "leave_notes", "complaints" and
 * "feedbacks" name their student by username; what the app sends is added to the same lists, so the next
 * read shows it. Attachments are public URLs of files uploaded through Uploads.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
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

final class Communication {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/getAttendanceNote", Communication::leaveNotes);
        routes.put("userControlJson/sendAttendanceNote", Communication::sendLeaveNote);
        routes.put("userControlJson/complainList", r -> threads(r, "complaints"));
        routes.put("userControlJson/complain", Communication::complain);
        routes.put("userControlJson/feedbackList", r -> threads(r, "feedbacks"));
        routes.put("userControlJson/feedback", Communication::feedback);
        routes.put("userControlJson/getReplyList", Communication::replyList);
        routes.put("userControlJson/sendReply", Communication::sendReply);
    }

    // ------------------------------------------------------------ leave notes

    /** POST userControlJson/getAttendanceNote (header Public-key; form app_id, app_user_id, device_token):
     *  {status:"true", message:[{id, cause, detail, absent_from, absent_to, added_date, approved_status,
     *  remarks, images[{file, caption}]}]}, the student's notes, newest first. */
    static JsonElement leaveNotes(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : mine(db.list("leave_notes"), s)) {
            JsonObject v = n.deepCopy();
            v.remove("student");
            mine.add(v);
        }
        return obj("status", "true", "message", array(newestFirst(mine)));
    }

    /** POST userControlJson/sendAttendanceNote (header Public-key; form app_id, app_user_id, cause, detail,
     *  absent_from, absent_to (yyyy-MM-dd), images and captions (JSON arrays)): stores the note as
     *  "Pending"; a missing text, a bad or past date, an end before the start or a file that was not
     *  uploaded get status "false" and the reason. */
    static JsonElement sendLeaveNote(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String cause = r.p("cause").trim(), detail = r.p("detail").trim();
        if (cause.isEmpty() || detail.isEmpty()) return status("false", "Please write the cause and the details.");
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.p("absent_from"));
            to = LocalDate.parse(r.p("absent_to"));
        } catch (DateTimeParseException e) {
            return status("false", "Please select the dates of your leave.");
        }
        if (from.isBefore(LocalDate.now())) return status("false", "A leave note can't start on a past day.");
        if (to.isBefore(from)) return status("false", "The leave can't end before it starts.");
        JsonArray images = files(r.p("images"), r.p("captions"), s);
        if (images == null) return status("false", "An attachment was not uploaded. Please try again.");

        db.list("leave_notes").add(obj("id", nextId(db.list("leave_notes")), "student", str(s, "username"),
                "cause", cause, "detail", detail, "absent_from", from.toString(), "absent_to", to.toString(),
                "added_date", Db.now(), "approved_status", "Pending", "remarks", "", "images", images));
        return status("true", "Your leave note has been sent to the school.");
    }

    // ------------------------------------------------------------ complaints and appreciations

    /** POST userControlJson/complainList or feedbackList (header Public-key; form app_id, app_user_id,
     *  device_token): {status:"true", message:[the student's entries, newest first, each with name, image,
     *  section (the student's), status, reply_count and reply[]]}. */
    static JsonElement threads(Req r, String list) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : mine(db.list(list), s)) {
            JsonObject v = t.deepCopy();
            v.remove("student");
            v.addProperty("name", str(s, "name"));
            v.addProperty("image", str(s, "image"));
            v.addProperty("section", str(s, "section"));
            if (!v.has("reply")) v.add("reply", new JsonArray());
            v.addProperty("reply_count", String.valueOf(v.getAsJsonArray("reply").size()));
            if (list.equals("complaints") && !v.has("images")) v.add("images", new JsonArray());
            out.add(v);
        }
        return obj("status", "true", "message", array(newestFirst(out)));
    }

    /** POST userControlJson/complain (header public-key; form app_id, app_user_id, complain_type,
     *  complain_msg, files = optional JSON array of uploaded files' public URLs). */
    static JsonElement complain(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String type = r.p("complain_type").trim(), msg = r.p("complain_msg").trim();
        if (type.isEmpty()) return status("false", "Please choose what the complaint is about.");
        if (msg.isEmpty()) return status("false", "Please write your complaint or suggestion.");
        JsonArray images = files(r.p("files"), "", s);
        if (images == null) return status("false", "An attachment was not uploaded. Please try again.");
        db.list("complaints").add(obj("id", nextId(db.list("complaints")), "student", str(s, "username"),
                "complain_type", type, "complain_msg", msg, "added_date", Db.now(), "status", "0",
                "images", images, "reply", new JsonArray()));
        return status("true", type.equals("Change Profile")
                ? "Your profile change request has been sent to the school."
                : "Your complaint has been sent to the school.");
    }

    /** POST userControlJson/feedback (header public-key; form app_id, app_user_id, feedback_title,
     *  feedback_msg). */
    static JsonElement feedback(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String title = r.p("feedback_title").trim(), msg = r.p("feedback_msg").trim();
        if (msg.isEmpty()) return status("false", "Please write your appreciation.");
        db.list("feedbacks").add(obj("id", nextId(db.list("feedbacks")), "student", str(s, "username"),
                "feedback_title", title, "feedback_msg", msg, "added_date", Db.now(), "status", "0",
                "reply", new JsonArray()));
        return status("true", "Thank you! Your appreciation has been sent to the school.");
    }

    // ------------------------------------------------------------ replies

    /** POST userControlJson/getReplyList (header Public-key; form app_id, app_user_id, notification_type
     *  complaint | feedback (or appreciation), notification_id): {status:"true", message:[{reply_by,
     *  reply_message, added_date}]}, oldest first. */
    static JsonElement replyList(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject t = thread(r, db.auth(r));
        if (t == null) return status("false", "No such complaint or appreciation.");
        return obj("status", "true", "message", t.has("reply") ? t.get("reply") : new JsonArray());
    }

    /** POST userControlJson/sendReply (header Public-key; form app_id, app_user_id, notification_type,
     *  notification_id, reply_message): adds the student's reply to the thread. */
    static JsonElement sendReply(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject t = thread(r, s);
        if (t == null) return status("false", "No such complaint or appreciation.");
        String msg = r.p("reply_message").trim();
        if (msg.isEmpty()) return status("false", "Please write your reply.");
        if (!t.has("reply")) t.add("reply", new JsonArray());
        t.getAsJsonArray("reply").add(obj("reply_by", str(s, "name"), "reply_message", msg, "added_date", Db.now()));
        return status("true", "Reply sent.");
    }

    /** The student's complaint or appreciation that the request names. */
    static JsonObject thread(Req r, JsonObject s) {
        String type = r.p("notification_type");
        String list = type.equals("complaint") ? "complaints"
                : type.equals("feedback") || type.equals("appreciation") ? "feedbacks" : null;
        if (list == null) return null;
        for (JsonObject t : mine(db.list(list), s))
            if (str(t, "id").equals(r.p("notification_id"))) return t;
        return null;
    }

    // ------------------------------------------------------------ helpers

    static List<JsonObject> mine(JsonArray list, JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(list))
            if (str(o, "student").equalsIgnoreCase(str(s, "username"))) out.add(o);
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparing((JsonObject o) -> str(o, "added_date")).reversed());
        return l;
    }

    static String nextId(JsonArray list) {
        long max = 0;
        for (JsonObject o : objects(list)) max = Math.max(max, Long.parseLong(str(o, "id")));
        return String.valueOf(max + 1);
    }

    /** [{file, caption}] from a JSON array of public URLs and one of captions ("" when absent); null when one
     *  of them is not a file the student uploaded. */
    static JsonArray files(String urls, String captions, JsonObject s) {
        JsonArray out = new JsonArray();
        if (urls.isBlank()) return out;
        JsonArray u = JsonParser.parseString(urls).getAsJsonArray();
        JsonArray c = captions.isBlank() ? new JsonArray() : JsonParser.parseString(captions).getAsJsonArray();
        for (int i = 0; i < u.size(); i++) {
            String url = u.get(i).getAsString();
            if (Uploads.uploadedBy(url, s) == null) return null;
            out.add(obj("file", url, "caption", i < c.size() ? c.get(i).getAsString() : ""));
        }
        return out;
    }
}
