/*
 * Teacher evaluation by students: the teachers (with the subjects they teach the student's class)
 * (userControlJson/getTeacherListForEvaluation), the evaluation form of one teacher and subject with the
 * student's earlier choices ticked (getTeacherEvaluationData/{teacher}/{subject}), and the student's
 * answers (submitTeacherEvaluation, kept in teacher_evaluations; a new one replaces the earlier). Teachers
 * and the form are in the data file (teacher_evaluation). A school whose restricted features include
 * teacher_evaluation doesn't have it: the list is refused.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static stub.backend.SchoolBackend.Answer;
import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class TeacherEvaluation {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/getTeacherListForEvaluation", TeacherEvaluation::teachers);
        routes.put("userControlJson/getTeacherEvaluationData", TeacherEvaluation::form);
        routes.put("userControlJson/submitTeacherEvaluation", TeacherEvaluation::submit);
    }

    static JsonObject data() {
        return db.root.getAsJsonObject("teacher_evaluation");
    }

    static JsonObject student(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        if (Exams.restricted(s, "teacher_evaluation"))
            throw new Answer(200, status("false", "Teacher evaluation is not available for your school."));
        return s;
    }

    static boolean teaches(JsonObject subject, JsonObject s) {
        for (JsonElement c : subject.getAsJsonArray("classes")) if (c.getAsString().equals(str(s, "class"))) return true;
        return false;
    }

    /** The subject {id, name} the teacher teaches the student's class, or a refusal. */
    static JsonObject subject(JsonObject s, String teacherId, String subjectId) {
        for (JsonObject t : objects(data().getAsJsonArray("teachers")))
            if (str(t, "teacher_id").equals(teacherId))
                for (JsonObject sub : objects(t.getAsJsonArray("subjects")))
                    if (str(sub, "id").equals(subjectId) && teaches(sub, s)) return sub;
        throw new Answer(200, status("false", "This teacher does not teach you this subject."));
    }

    /** POST userControlJson/getTeacherListForEvaluation (header Public-key; form app_id, app_user_id):
     *  {status, message, data: [{teacher_id, name, subjects: [{id, name}]}]}. */
    static JsonElement teachers(Req r) {
        JsonObject s = student(r);
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(data().getAsJsonArray("teachers"))) {
            JsonArray subjects = new JsonArray();
            for (JsonObject sub : objects(t.getAsJsonArray("subjects")))
                if (teaches(sub, s)) subjects.add(obj("id", str(sub, "id"), "name", str(sub, "name")));
            if (!subjects.isEmpty()) out.add(obj("teacher_id", str(t, "teacher_id"), "name", str(t, "name"), "subjects", subjects));
        }
        return obj("status", "true", "message", out.isEmpty() ? "No teachers to evaluate." : "Teachers found.", "data", out);
    }

    static JsonObject earlier(JsonObject s, String teacherId, String subjectId) {
        for (JsonObject e : objects(db.list("teacher_evaluations")))
            if (str(e, "app_user_id").equals(str(s, "app_user_id")) && str(e, "teacher_user_id").equals(teacherId)
                    && str(e, "subject_id").equals(subjectId)) return e;
        return null;
    }

    /** POST userControlJson/getTeacherEvaluationData/{teacher}/{subject} (header Public-key; form app_id,
     *  app_user_id): {status, message, data: {categories: [{id, name, questions: [{id, title, category_name,
     *  answers: [{id, name, selected}]}]}]}}, selected "true" on the student's earlier choice. */
    static JsonElement form(Req r) {
        JsonObject s = student(r);
        subject(s, r.arg(0), r.arg(1));
        JsonObject before = earlier(s, r.arg(0), r.arg(1));
        JsonArray categories = new JsonArray();
        for (JsonObject c : objects(data().getAsJsonArray("categories"))) {
            JsonArray qs = new JsonArray();
            for (JsonObject q : objects(c.getAsJsonArray("questions"))) {
                String chosen = "";
                if (before != null)
                    for (JsonObject a : objects(before.getAsJsonArray("answers")))
                        if (str(a, "question_id").equals(str(q, "id"))) chosen = str(a, "answer_id");
                JsonArray answers = new JsonArray();
                for (JsonObject a : objects(q.getAsJsonArray("answers")))
                    answers.add(obj("id", str(a, "id"), "name", str(a, "name"), "selected", String.valueOf(str(a, "id").equals(chosen))));
                qs.add(obj("id", str(q, "id"), "title", str(q, "title"), "category_name", str(c, "name"), "answers", answers));
            }
            categories.add(obj("id", str(c, "id"), "name", str(c, "name"), "questions", qs));
        }
        return obj("status", "true", "message", "Questions found.", "data", obj("categories", categories));
    }

    /** POST userControlJson/submitTeacherEvaluation (form app_id, answers: [{question_id, answer_id}],
     *  app_user_id, teacher_user_id, subject_id): stores the evaluation. */
    static JsonElement submit(Req r) {
        JsonObject s = student(r);
        String teacherId = r.p("teacher_user_id"), subjectId = r.p("subject_id");
        subject(s, teacherId, subjectId);
        JsonArray sent;
        try {
            sent = JsonParser.parseString(r.p("answers")).getAsJsonArray();
        } catch (Exception e) {
            return status("false", "Invalid answers.");
        }
        if (sent.isEmpty()) return status("false", "Please answer at least one question.");
        JsonArray answers = new JsonArray();
        for (JsonObject a : objects(sent)) {
            boolean valid = false;
            for (JsonObject c : objects(data().getAsJsonArray("categories")))
                for (JsonObject q : objects(c.getAsJsonArray("questions")))
                    if (str(q, "id").equals(str(a, "question_id")))
                        for (JsonObject ans : objects(q.getAsJsonArray("answers")))
                            valid |= str(ans, "id").equals(str(a, "answer_id"));
            if (!valid) return status("false", "Invalid answer for question " + str(a, "question_id") + ".");
            answers.add(obj("question_id", str(a, "question_id"), "answer_id", str(a, "answer_id")));
        }
        JsonObject before = earlier(s, teacherId, subjectId);
        if (before != null) db.list("teacher_evaluations").remove(before);
        db.list("teacher_evaluations").add(obj("app_user_id", str(s, "app_user_id"), "teacher_user_id", teacherId,
                "subject_id", subjectId, "answers", answers, "submitted_at", Exams.now()));
        return status("true", "Thank you. Your evaluation has been submitted.");
    }
}
