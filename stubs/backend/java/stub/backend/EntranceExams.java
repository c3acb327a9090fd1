/*
 * The online entrance exam for admission candidates (no student login): entrance/json/verifyUser checks a
 * registration number and its email and hands out an access token, entrance/json/getQuestions gives the
 * candidate's question set (without the right answers) and its time, entrance/json/storeAnswer marks and
 * stores the answers (entrance_exam_results). Candidates and sets are in the data file (entrance_exam); a
 * candidate who has taken the exam can't take it again unless can_retake_exam is 1.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.UUID;

import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.bool;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class EntranceExams {

    static void register(Map<String, Endpoint> routes) {
        routes.put("entrance/json", EntranceExams::dispatch); // entrance/json/{verifyUser, getQuestions, storeAnswer}
    }

    static JsonElement dispatch(Req r) {
        db.checkApp(r.p("app_id"));
        switch (r.arg(0)) {
            case "verifyUser":
                return verifyUser(r);
            case "getQuestions":
                return getQuestions(r);
            case "storeAnswer":
                return storeAnswer(r);
            default:
                throw new SchoolBackend.Answer(404, status("false", "No such endpoint."));
        }
    }

    static JsonObject data() {
        return db.root.getAsJsonObject("entrance_exam");
    }

    static int attempts(JsonObject c) {
        int n = 0;
        for (JsonObject res : objects(db.list("entrance_exam_results")))
            if (str(res, "registration_no").equals(str(c, "registration_no"))) n++;
        return n;
    }

    /** POST entrance/json/verifyUser (form app_id, registration_no, email): {status, message, data: {name,
     *  email, contact_no, registration_no, access_token, attempt, can_retake_exam, is_logged_in}}. */
    static JsonElement verifyUser(Req r) {
        String reg = r.p("registration_no").trim(), email = r.p("email").trim();
        if (reg.isEmpty() || email.isEmpty()) return status("false", "Please enter your registration number and email.");
        JsonObject c = null;
        for (JsonObject o : objects(data().getAsJsonArray("candidates")))
            if (str(o, "registration_no").equalsIgnoreCase(reg)) c = o;
        if (c == null) return status("false", "Invalid registration number.");
        if (!str(c, "email").equalsIgnoreCase(email)) return status("false", "The email does not match this registration number.");
        String token = UUID.randomUUID().toString().replace("-", "");
        c.addProperty("access_token", token);
        return obj("status", "true", "message", "Verified.", "data", obj("name", str(c, "name"), "email", str(c, "email"),
                "contact_no", str(c, "contact_no"), "registration_no", str(c, "registration_no"), "access_token", token,
                "attempt", String.valueOf(attempts(c)), "can_retake_exam", str(c, "can_retake_exam"), "is_logged_in", "1"));
    }

    /** The candidate of the access_token header (the form repeats it). */
    static JsonObject candidate(Req r) {
        String token = r.header("access_token");
        if (token.isEmpty()) token = r.p("access_token");
        for (JsonObject o : objects(data().getAsJsonArray("candidates")))
            if (!token.isEmpty() && str(o, "access_token").equals(token)) return o;
        throw new SchoolBackend.Answer(200, status("false", "Your session has expired. Please verify again."));
    }

    static JsonObject set(String id) {
        for (JsonObject s : objects(data().getAsJsonArray("sets"))) if (str(s, "id").equals(id)) return s;
        return null;
    }

    static boolean mayTake(JsonObject c) {
        return attempts(c) == 0 || bool(c, "can_retake_exam");
    }

    /** POST entrance/json/getQuestions (header access_token; form app_id, access_token): {status, message,
     *  data: {set: {id, question_set, time_in_minutes}, questions: [{id, question, image, question_type,
     *  answers: [{id, answer, image, answer_type}]}]}}. */
    static JsonElement getQuestions(Req r) {
        JsonObject c = candidate(r);
        if (!mayTake(c)) return status("false", "You have already taken the entrance exam.");
        JsonObject set = set(str(c, "set_id"));
        if (set == null) return status("false", "No question set has been assigned to you yet.");
        JsonArray questions = new JsonArray();
        for (JsonObject q : objects(set.getAsJsonArray("questions"))) {
            JsonArray answers = new JsonArray();
            for (JsonObject a : objects(q.getAsJsonArray("answers")))
                answers.add(obj("id", str(a, "id"), "answer", str(a, "answer"), "image", str(a, "image"),
                        "answer_type", str(a, "answer_type")));
            questions.add(obj("id", str(q, "id"), "question", str(q, "question"), "image", str(q, "image"),
                    "question_type", str(q, "question_type"), "answers", answers));
        }
        return obj("status", "true", "message", "Questions found.", "data", obj("set", obj("id", str(set, "id"),
                "question_set", str(set, "question_set"), "time_in_minutes", str(set, "time_in_minutes")),
                "questions", questions));
    }

    /** POST entrance/json/storeAnswer (header access_token; form app_id, question_set_id, answers:
     *  [{question_id, answer_id}], access_token): marks and stores the answers; {status, message, data:
     *  {attempt}}. */
    static JsonElement storeAnswer(Req r) {
        JsonObject c = candidate(r);
        if (!mayTake(c)) return status("false", "You have already taken the entrance exam.");
        JsonObject set = set(r.p("question_set_id"));
        if (set == null || !str(set, "id").equals(str(c, "set_id"))) return status("false", "Invalid question set.");
        JsonArray sent;
        try {
            sent = JsonParser.parseString(r.p("answers")).getAsJsonArray();
        } catch (Exception e) {
            return status("false", "Invalid answers.");
        }
        int score = 0;
        JsonArray answers = new JsonArray();
        for (JsonObject a : objects(sent)) {
            JsonObject q = null, ans = null;
            for (JsonObject o : objects(set.getAsJsonArray("questions")))
                if (str(o, "id").equals(str(a, "question_id"))) q = o;
            if (q != null)
                for (JsonObject o : objects(q.getAsJsonArray("answers")))
                    if (str(o, "id").equals(str(a, "answer_id"))) ans = o;
            if (ans == null) return status("false", "Invalid answer for question " + str(a, "question_id") + ".");
            if (bool(ans, "correct")) score++;
            answers.add(obj("question_id", str(q, "id"), "answer_id", str(ans, "id")));
        }
        db.list("entrance_exam_results").add(obj("registration_no", str(c, "registration_no"), "question_set_id",
                str(set, "id"), "answers", answers, "score", score, "total", set.getAsJsonArray("questions").size(),
                "submitted_at", Exams.now()));
        return obj("status", "true", "message", "Your answers have been submitted.",
                "data", obj("attempt", String.valueOf(attempts(c))));
    }
}
