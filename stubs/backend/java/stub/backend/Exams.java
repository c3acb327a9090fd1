/*
 * The e-classroom (MCQ) exams: the subjects and the paged, filtered chapter list of a student's class
 * (userControlJson/mcqSubjectList, chapterListV3), a chapter's questions (chapterQuestion), the objective
 * answers (storeExamData, storeRetestData), the subjective answers with their attachments
 * (storeSubjectiveExamData, storeSubjectiveRetestData) and the review of a taken exam (reviewAnswers). The
 * exams are in the data file (eclassroom.exams); what a student sends goes into eclassroom_submissions, and
 * the marks, the list's is_submitted / percent_obtained and the review are computed from both: an objective
 * answer scores its question's points when it is the answer marked correct, a subjective answer scores the
 * marks a teacher gave it (none yet: pending). Exam times are Nepal time, as the app reads them.
 * The attachments go through the signed-URL upload (Uploads). Also eclassroom/audio/{name}.wav, the audio of
 * listening questions (a generated tone).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stub.backend.SchoolBackend.Answer;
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

final class Exams {
    static final ZoneId NEPAL = ZoneId.of("Asia/Kathmandu");
    /** Chapters a page of chapterListV3 holds. */
    static final int PAGE = 3;

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/mcqSubjectList", Exams::subjectList);
        routes.put("userControlJson/chapterListV3", Exams::chapterList);
        routes.put("userControlJson/chapterQuestion", Exams::chapterQuestion);
        routes.put("userControlJson/storeExamData", r -> storeObjective(r, false));
        routes.put("userControlJson/storeRetestData", r -> storeObjective(r, true));
        routes.put("userControlJson/storeSubjectiveExamData", r -> storeSubjective(r, false));
        routes.put("userControlJson/storeSubjectiveRetestData", r -> storeSubjective(r, true));
        routes.put("userControlJson/reviewAnswers", Exams::reviewAnswers);
        routes.put("eclassroom/audio", Exams::audio);
    }

    // ------------------------------------------------------------ helpers

    static String now() {
        return LocalDateTime.now(NEPAL).format(Db.STAMP);
    }

    /** A feature the school (or this student) doesn't have: its endpoints refuse. */
    static boolean restricted(JsonObject student, String code) {
        for (JsonElement c : db.school().getAsJsonArray("restricted_features"))
            if (c.getAsString().equals(code)) return true;
        if (student != null && student.has("restricted_features"))
            for (JsonElement c : student.getAsJsonArray("restricted_features"))
                if (c.getAsString().equals(code)) return true;
        return false;
    }

    /** The logged-in student of an e-classroom request (app id, Public-key, device), who has the feature. */
    static JsonObject student(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        if (restricted(s, "e_classroom"))
            throw new Answer(200, status("false", "The e-classroom is not available for your school."));
        return s;
    }

    static List<JsonObject> exams() {
        return objects(db.root.getAsJsonObject("eclassroom").getAsJsonArray("exams"));
    }

    static boolean forStudent(JsonObject exam, JsonObject s) {
        if (!str(exam, "class").equals(str(s, "class"))) return false;
        if (!exam.has("sections")) return true;
        for (JsonElement sec : exam.getAsJsonArray("sections"))
            if (sec.getAsString().equals(str(s, "section"))) return true;
        return false;
    }

    static boolean started(JsonObject exam) {
        return str(exam, "start_date").compareTo(now()) <= 0;
    }

    static boolean expired(JsonObject exam) {
        return str(exam, "end_date").compareTo(now()) < 0;
    }

    /** The exam of exam_detail_id (with matching exam_id and chapter_id when sent) for this student. */
    static JsonObject exam(Req r, JsonObject s) {
        for (JsonObject e : exams())
            if (str(e, "exam_detail_id").equals(r.p("exam_detail_id"))
                    && (r.p("exam_id").isEmpty() || str(e, "exam_id").equals(r.p("exam_id")))
                    && (r.p("chapter_id").isEmpty() || str(e, "chapter_id").equals(r.p("chapter_id")))
                    && forStudent(e, s)) return e;
        throw new Answer(200, status("false", "Exam not found."));
    }

    /** Every question of the exam, with its category's id and name. */
    static List<JsonObject> questions(JsonObject exam, String questionType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : objects(exam.getAsJsonArray("categories")))
            for (JsonObject q : objects(c.getAsJsonArray("questions")))
                if (questionType == null || str(q, "question_type").equals(questionType)) {
                    JsonObject copy = q.deepCopy();
                    copy.addProperty("category_id", str(c, "id"));
                    copy.addProperty("category_name", str(c, "name"));
                    out.add(copy);
                }
        return out;
    }

    static String rightAnswer(JsonObject question) {
        for (JsonObject a : objects(question.getAsJsonArray("answers")))
            if (bool(a, "correct")) return str(a, "id");
        return "";
    }

    static JsonObject submission(JsonObject s, JsonObject exam) {
        for (JsonObject sub : objects(db.list("eclassroom_submissions")))
            if (str(sub, "app_user_id").equals(str(s, "app_user_id"))
                    && str(sub, "exam_detail_id").equals(str(exam, "exam_detail_id"))) return sub;
        return null;
    }

    static JsonObject newSubmission(JsonObject s, JsonObject exam) {
        JsonObject sub = obj("app_user_id", str(s, "app_user_id"), "exam_detail_id", str(exam, "exam_detail_id"),
                "submitted_at", now(), "retests", 0, "objective", new JsonArray(), "subjective", new JsonArray());
        db.list("eclassroom_submissions").add(sub);
        return sub;
    }

    static JsonObject entry(JsonArray list, String key, String value) {
        for (JsonObject o : objects(list)) if (str(o, key).equals(value)) return o;
        return null;
    }

    /** {total, obtained} points of a submission: objective answers marked from the data, subjective ones
     *  with the marks a teacher gave. */
    static double[] marks(JsonObject exam, JsonObject sub) {
        double total = 0, obtained = 0;
        for (JsonObject q : questions(exam, null)) {
            double points = Double.parseDouble(str(q, "points"));
            total += points;
            if (sub == null) continue;
            if (str(q, "question_type").equals("1")) {
                JsonObject a = entry(sub.getAsJsonArray("objective"), "question", str(q, "id"));
                if (a != null && str(a, "answer").equals(rightAnswer(q))) obtained += points;
            } else {
                JsonObject a = entry(sub.getAsJsonArray("subjective"), "id", str(q, "id"));
                if (a != null && !str(a, "marks").isEmpty()) obtained += Double.parseDouble(str(a, "marks"));
            }
        }
        return new double[]{total, obtained};
    }

    static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    // ------------------------------------------------------------ subjects and chapters

    /** POST userControlJson/mcqSubjectList (header Public-key; form app_id, app_user_id): {status, message:
     *  [{id, name}]}, the subjects the student's class has e-classroom exams in. */
    static JsonElement subjectList(Req r) {
        JsonObject s = student(r);
        Map<String, String> subjects = new TreeMap<>();
        for (JsonObject e : exams())
            if (forStudent(e, s)) subjects.put(str(e, "subject_name"), str(e, "subject_id"));
        JsonArray out = new JsonArray();
        subjects.forEach((name, id) -> out.add(obj("id", id, "name", name)));
        return obj("status", "true", "message", out);
    }

    /** POST userControlJson/chapterListV3 (form app_id, app_user_id, subject ("all" or an id), from_date,
     *  to_date (yyyy-MM-dd, "" for none), filter ("all", "1" attended, "0" not attended), page (the number of
     *  chapters the app already has), today_data, device_token): {status, login?, now (Nepal time), data:
     *  the next chapters, newest first, each with this student's is_submitted / is_expired /
     *  percent_obtained}. */
    static JsonElement chapterList(Req r) {
        JsonObject s = student(r);
        String subject = r.p("subject"), filter = r.p("filter"), from = r.p("from_date"), to = r.p("to_date");
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0)
            return status("false", "The from date must be before the to date.");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : exams()) {
            if (!forStudent(e, s)) continue;
            if (!subject.isEmpty() && !subject.equalsIgnoreCase("all") && !subject.equals(str(e, "subject_id"))) continue;
            if (!from.isEmpty() && str(e, "end_date").substring(0, 10).compareTo(from) < 0) continue;
            if (!to.isEmpty() && str(e, "start_date").substring(0, 10).compareTo(to) > 0) continue;
            JsonObject sub = submission(s, e);
            if (filter.equals("1") && sub == null || filter.equals("0") && sub != null) continue;
            double[] m = marks(e, sub);
            JsonObject row = obj("exam_time", e.get("exam_time").getAsLong());
            for (String k : new String[]{"name", "exam_id", "exam_name", "subject_name", "start_date", "end_date",
                    "retest", "can_review", "exam_detail_id", "exam_detail_title", "exam_detail_description", "chapter_id"})
                row.addProperty(k, str(e, k));
            row.addProperty("is_submitted", sub == null ? "false" : "true");
            row.addProperty("is_expired", expired(e) ? "1" : "0");
            row.addProperty("percent_obtained", sub == null || m[0] == 0 ? "0" : number(m[1] * 100 / m[0]));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "start_date")).reversed());
        int offset = 0;
        try {
            offset = Math.max(0, Integer.parseInt(r.p("page")));
        } catch (NumberFormatException ignored) {
        }
        List<JsonObject> page = rows.subList(Math.min(offset, rows.size()), Math.min(offset + PAGE, rows.size()));
        return obj("status", "true", "now", now(), "data", array(page));
    }

    // ------------------------------------------------------------ taking the exam

    /** POST userControlJson/chapterQuestion (form app_id, app_user_id, chapter_id, exam_id, exam_detail_id):
     *  {status, has_subjective, data: [{id, name, questions: [{id, name, points, category_id, type, image,
     *  playback_limit, answers: [{id, learning_question_id, image, type, name}]}]}], subjective_questions},
     *  the right answers left out; refused before the start and after the end. */
    static JsonElement chapterQuestion(Req r) {
        JsonObject s = student(r);
        JsonObject exam = exam(r, s);
        if (!started(exam)) return status("false", "This exam has not started yet.");
        if (expired(exam)) return status("false", "This exam has ended.");
        JsonArray data = new JsonArray();
        JsonArray subjective = new JsonArray();
        for (JsonObject c : objects(exam.getAsJsonArray("categories"))) {
            JsonArray qs = new JsonArray();
            for (JsonObject q : objects(c.getAsJsonArray("questions"))) {
                if (str(q, "question_type").equals("2")) {
                    subjective.add(obj("id", str(q, "id"), "name", str(q, "name"), "points", str(q, "points"),
                            "category_name", str(c, "name"), "type", str(q, "type"), "image", str(q, "image"),
                            "playback_limit", str(q, "playback_limit"), "question_type", "2",
                            "question_type_name", str(q, "question_type_name")));
                    continue;
                }
                JsonArray answers = new JsonArray();
                for (JsonObject a : objects(q.getAsJsonArray("answers")))
                    answers.add(obj("id", str(a, "id"), "learning_question_id", Integer.parseInt(str(q, "id")),
                            "image", str(a, "image"), "type", str(a, "type"), "name", str(a, "name")));
                qs.add(obj("id", str(q, "id"), "name", str(q, "name"), "points", str(q, "points"),
                        "category_id", str(c, "id"), "type", str(q, "type"), "image", str(q, "image"),
                        "playback_limit", str(q, "playback_limit"), "answers", answers));
            }
            if (!qs.isEmpty()) data.add(obj("id", str(c, "id"), "name", str(c, "name"), "questions", qs));
        }
        return obj("status", "true", "message", "Questions found.", "has_subjective", !subjective.isEmpty(),
                "data", data, "subjective_questions", subjective);
    }

    /** POST userControlJson/storeExamData or storeRetestData (form app_id, questions: [{question, answer}],
     *  app_user_id, chapter_id, exam_id, exam_detail_id): stores the objective answers (a retest replaces the
     *  earlier ones) while the exam is open; each answer must be one of its question's. */
    static JsonElement storeObjective(Req r, boolean retest) {
        JsonObject s = student(r);
        JsonObject exam = exam(r, s);
        if (!started(exam)) return status("false", "This exam has not started yet.");
        if (expired(exam)) return status("false", "This exam has ended.");
        JsonObject sub = submission(s, exam);
        if (retest) {
            if (!str(exam, "retest").equals("1") || sub == null)
                return status("false", "A retest is not available for this exam.");
        } else if (sub != null && !sub.getAsJsonArray("objective").isEmpty()) {
            return status("false", "You have already submitted this exam.");
        }
        JsonArray sent;
        try {
            sent = JsonParser.parseString(r.p("questions")).getAsJsonArray();
        } catch (Exception e) {
            return status("false", "Invalid answers.");
        }
        if (sent.isEmpty()) return status("false", "Please answer at least one question.");
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonObject q : questions(exam, "1")) byId.put(str(q, "id"), q);
        JsonArray answers = new JsonArray();
        for (JsonObject a : objects(sent)) {
            JsonObject q = byId.get(str(a, "question"));
            if (q == null || entry(q.getAsJsonArray("answers"), "id", str(a, "answer")) == null)
                return status("false", "Invalid answer for question " + str(a, "question") + ".");
            answers.add(obj("question", str(a, "question"), "answer", str(a, "answer")));
        }
        if (sub == null) sub = newSubmission(s, exam);
        sub.add("objective", answers);
        sub.addProperty("submitted_at", now());
        if (retest) sub.addProperty("retests", sub.get("retests").getAsInt() + 1);
        return status("true", retest ? "Your retest answers have been submitted." : "Your answers have been submitted.");
    }

    /** POST userControlJson/storeSubjectiveExamData or storeSubjectiveRetestData (form app_id, app_user_id,
     *  id = the subjective question, answer_text, file: [{source, caption}]): stores the answer of one
     *  subjective question (again: replaces it); the files must have been uploaded by this student. */
    static JsonElement storeSubjective(Req r, boolean retest) {
        JsonObject s = student(r);
        JsonObject exam = null;
        for (JsonObject e : exams())
            for (JsonObject q : questions(e, "2"))
                if (str(q, "id").equals(r.p("id")) && forStudent(e, s)) exam = e;
        if (exam == null) return status("false", "Question not found.");
        if (!started(exam)) return status("false", "This exam has not started yet.");
        if (expired(exam)) return status("false", "This exam has ended.");
        JsonObject sub = submission(s, exam);
        if (retest && (!str(exam, "retest").equals("1") || sub == null))
            return status("false", "A retest is not available for this exam.");
        JsonArray files;
        try {
            files = r.p("file").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("file")).getAsJsonArray();
        } catch (Exception e) {
            return status("false", "Invalid attachments.");
        }
        String text = r.p("answer_text").trim();
        if (text.isEmpty() && files.isEmpty()) return status("false", "Please write an answer or attach a file.");
        JsonArray stored = new JsonArray();
        for (JsonObject f : objects(files)) {
            if (Uploads.uploadedBy(str(f, "source"), s) == null)
                return status("false", "The attachment " + str(f, "source") + " has not been uploaded.");
            stored.add(obj("source", str(f, "source"), "caption", str(f, "caption")));
        }
        if (sub == null) sub = newSubmission(s, exam);
        JsonArray answers = sub.getAsJsonArray("subjective");
        for (int i = answers.size() - 1; i >= 0; i--)
            if (str(answers.get(i).getAsJsonObject(), "id").equals(r.p("id"))) answers.remove(i);
        answers.add(obj("id", r.p("id"), "answer_text", text, "file", stored, "marks", ""));
        return status("true", "Your answer has been submitted.");
    }

    // ------------------------------------------------------------ review

    /** POST userControlJson/reviewAnswers (form app_id, app_user_id, chapter_id, exam_id, exam_detail_id):
     *  {status, data: {total_points, total_obtained, categories: [{id, name, questions: [...]}]}} of the
     *  student's answers; the right answers only once the review is open (can_review 1, or 0 after the end). */
    static JsonElement reviewAnswers(Req r) {
        JsonObject s = student(r);
        JsonObject exam = exam(r, s);
        JsonObject sub = submission(s, exam);
        if (sub == null) return status("false", "You have not taken this exam yet.");
        boolean open = str(exam, "can_review").equals("1") || str(exam, "can_review").equals("0") && expired(exam);
        double[] m = marks(exam, sub);
        JsonArray categories = new JsonArray();
        for (JsonObject c : objects(exam.getAsJsonArray("categories"))) {
            JsonArray qs = new JsonArray();
            for (JsonObject q : objects(c.getAsJsonArray("questions"))) {
                JsonObject out = obj("id", str(q, "id"), "question_type", str(q, "question_type"), "name", str(q, "name"),
                        "image", str(q, "image"), "type", str(q, "type"), "playback_limit", str(q, "playback_limit"));
                if (str(q, "question_type").equals("2")) {
                    JsonObject a = entry(sub.getAsJsonArray("subjective"), "id", str(q, "id"));
                    out.addProperty("answer_text", a == null ? "" : str(a, "answer_text"));
                    out.add("attachments", a == null ? new JsonArray() : a.getAsJsonArray("file").deepCopy());
                    out.addProperty("obtained_points", a == null ? "0" : str(a, "marks").isEmpty() ? "Pending" : str(a, "marks"));
                    out.addProperty("right_answer", "");
                    out.addProperty("selected_answer", "");
                    out.add("answers", new JsonArray());
                } else {
                    JsonObject a = entry(sub.getAsJsonArray("objective"), "question", str(q, "id"));
                    String selected = a == null ? "" : str(a, "answer");
                    out.addProperty("answer_text", "");
                    out.add("attachments", null);
                    out.addProperty("right_answer", open ? rightAnswer(q) : "");
                    out.addProperty("selected_answer", selected);
                    out.addProperty("obtained_points", !open ? "" : selected.equals(rightAnswer(q)) ? str(q, "points") : "0");
                    JsonArray answers = new JsonArray();
                    for (JsonObject ans : objects(q.getAsJsonArray("answers")))
                        answers.add(obj("id", str(ans, "id"), "name", str(ans, "name"), "image", str(ans, "image"),
                                "type", str(ans, "type")));
                    out.add("answers", answers);
                }
                qs.add(out);
            }
            categories.add(obj("id", str(c, "id"), "name", str(c, "name"), "questions", qs));
        }
        return obj("status", "true", "data", obj("total_points", number(m[0]),
                "total_obtained", open ? number(m[1]) : "-", "categories", categories));
    }

    // ------------------------------------------------------------ audio

    /** GET eclassroom/audio/{name}.wav: one second of a 440 Hz tone (16-bit mono PCM WAV). */
    static Object audio(Req r) {
        if (!r.arg(0).endsWith(".wav")) throw new Answer(404, status("false", "No such audio."));
        int rate = 8000, samples = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return new Raw("audio/wav", b.array());
    }
}
