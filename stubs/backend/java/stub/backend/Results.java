/*
 * Exam results and report cards (data: results.json), all worked out from each exam's marks and the school's
 * grading: the marks view (userControlJson/result, resultXavier), the grade view of the report card
 * (resultInGrade, resultV2), the report card page the Menu's WebView shows (userControlJson/reportCard), the
 * parent's signature (signResult, stored on the exam), the monthly progress report cards (mprc) and the
 * parents' daily reports with their feedback (pdrWithFeedback, pdrFeedback, stored per parent).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Raw;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class Results {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/result", Results::marks);
        routes.put("userControlJson/resultXavier", Results::marks);
        routes.put("userControlJson/resultInGrade", Results::grades);
        routes.put("userControlJson/resultV2", Results::grades);
        routes.put("userControlJson/reportCard", Results::reportCardPage);
        routes.put("userControlJson/signResult", Results::sign);
        routes.put("userControlJson/mprc", Results::mprc);
        routes.put("userControlJson/pdrWithFeedback", Results::pdr);
        routes.put("userControlJson/pdrFeedback", Results::pdrFeedback);
    }

    // ------------------------------------------------------------ marks and grades

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return String.format(Locale.ENGLISH, "%.2f", d);
    }

    /** The grading row of a percentage. */
    static JsonObject grade(double percent) {
        for (JsonObject g : objects(db.list("grading")))
            if (percent >= num(str(g, "from"))) return g;
        throw new IllegalStateException("no grade for " + percent);
    }

    static final String[] PARTS = {"mid_term", "homework", "project", "term_test"};

    /** A subject's marks: the given marks, or the sum of a terminal exam's four parts. */
    static double marksOf(JsonObject subject) {
        if (!subject.has("parts")) return num(str(subject, "marks"));
        double sum = 0;
        for (String p : PARTS) sum += num(str(subject.getAsJsonObject("parts"), p));
        return sum;
    }

    static double percentOf(JsonObject subject) {
        return 100 * marksOf(subject) / num(str(subject, "full_marks"));
    }

    /** The student (checked against student_id when sent) of an authenticated results request. */
    static JsonObject student(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        if (!r.p("student_id").isEmpty() && !r.p("student_id").equals(str(s, "id")))
            throw new SchoolBackend.Answer(200, status("false", "Student not found."));
        return s;
    }

    static List<JsonObject> exams(JsonObject s) {
        return Academics.mine("exam_results", s);
    }

    /** One exam in marks: totals, percentage, result (Failed when a subject is below its pass marks), division. */
    static JsonObject marksView(JsonObject e) {
        double full = 0, pass = 0, obtained = 0;
        boolean failed = false;
        JsonArray detail = new JsonArray();
        for (JsonObject sub : objects(e.getAsJsonArray("subjects"))) {
            double m = marksOf(sub);
            full += num(str(sub, "full_marks"));
            pass += num(str(sub, "pass_marks"));
            obtained += m;
            failed |= m < num(str(sub, "pass_marks"));
            detail.add(obj("subject", str(sub, "subject"), "marks", fmtMarks(m), "full_marks", str(sub, "full_marks"),
                    "pass_marks", str(sub, "pass_marks")));
        }
        double percent = full == 0 ? 0 : 100 * obtained / full;
        String division = failed ? "-" : percent >= 80 ? "Distinction" : percent >= 60 ? "First Division"
                : percent >= 45 ? "Second Division" : "Third Division";
        return obj("exam", str(e, "exam"), "exam_month", str(e, "exam_month"), "result", failed ? "Failed" : "Passed",
                "percentage", fmt(percent), "total_full", fmtMarks(full), "total_pass", fmtMarks(pass),
                "total_obtained", fmtMarks(obtained), "division", division, "parents_sign", str(e, "parents_sign"),
                "detail", detail);
    }

    static String fmtMarks(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : fmt(d);
    }

    /** POST userControlJson/result and resultXavier (header Public-key; form app_id, app_user_id, student_id,
     *  class): {status, message: [exams oldest first: {exam, exam_month, result, percentage, total_full,
     *  total_pass, total_obtained, division, parents_sign, detail[{subject, marks, full_marks, pass_marks}]}]}. */
    static JsonElement marks(Req r) {
        JsonObject s = student(r);
        List<JsonObject> exams = exams(s);
        if (exams.isEmpty()) return status("false", "No results have been published yet.");
        JsonArray out = new JsonArray();
        for (JsonObject e : exams) out.add(marksView(e));
        return obj("status", "true", "message", out);
    }

    /** One exam in grades: a plain exam is type "normal" {exam_month, average_gp (mean grade point of the
     *  subjects), gpa (grade point of the overall percentage), detail[{subject, marks, grade, gp}]}; a terminal
     *  exam is "meridian_terminal" {result[{subject, content{midTermGrade, homeworkGrade, projectGrade,
     *  termTestGrade, finalGrade, gp}}], remarks_attendance[{title, remarks}], gpa, averageGrade}. */
    static JsonObject gradeView(JsonObject e, JsonObject student) {
        double sumGp = 0, sumPercent = 0;
        int n = 0;
        JsonArray rows = new JsonArray();
        boolean terminal = str(e, "kind").equals("terminal");
        for (JsonObject sub : objects(e.getAsJsonArray("subjects"))) {
            double percent = percentOf(sub);
            JsonObject g = grade(percent);
            sumGp += num(str(g, "gp"));
            sumPercent += percent;
            n++;
            if (terminal) {
                JsonObject content = new JsonObject();
                String[] names = {"midTermGrade", "homeworkGrade", "projectGrade", "termTestGrade"};
                for (int i = 0; i < PARTS.length; i++)
                    content.addProperty(names[i], str(grade(400 * num(str(sub.getAsJsonObject("parts"), PARTS[i]))
                            / num(str(sub, "full_marks"))), "grade"));
                content.addProperty("finalGrade", str(g, "grade"));
                content.addProperty("gp", str(g, "gp"));
                rows.add(obj("subject", str(sub, "subject"), "content", content));
            } else {
                rows.add(obj("subject", str(sub, "subject"), "marks", fmtMarks(marksOf(sub)), "grade", str(g, "grade"),
                        "gp", str(g, "gp")));
            }
        }
        double averagePercent = n == 0 ? 0 : sumPercent / n;
        if (terminal)
            return obj("exam", str(e, "exam"), "type", "meridian_terminal", "parents_sign", str(e, "parents_sign"),
                    "result", rows, "remarks_attendance", remarks(student, str(e, "remarks")),
                    "gpa", fmt(n == 0 ? 0 : sumGp / n), "averageGrade", str(grade(averagePercent), "grade"));
        return obj("exam", str(e, "exam"), "type", "normal", "exam_month", str(e, "exam_month"),
                "parents_sign", str(e, "parents_sign"), "average_gp", fmt(n == 0 ? 0 : sumGp / n),
                "gpa", str(grade(averagePercent), "gp"), "detail", rows);
    }

    /** The class teacher's remarks (if any), then the days present this session (the last entry: the app shows it
     *  as the present days). */
    static JsonArray remarks(JsonObject student, String teacherRemarks) {
        List<LocalDate> days = Academics.schoolDays(LocalDate.now());
        Map<String, JsonObject> away = Academics.absences(student);
        int absent = 0;
        for (LocalDate d : days) if (away.containsKey(d.toString()) && !away.get(d.toString()).has("subjects")) absent++;
        JsonArray a = new JsonArray();
        if (!teacherRemarks.isEmpty()) a.add(obj("title", "Class teacher's remarks", "remarks", teacherRemarks));
        a.add(obj("title", "Present days", "remarks", String.valueOf(days.size() - absent)));
        return a;
    }

    /** POST userControlJson/resultInGrade and resultV2 (header Public-key; form app_id, app_user_id, student_id,
     *  class): {status, message: [the exams in grades, oldest first]}. */
    static JsonElement grades(Req r) {
        JsonObject s = student(r);
        List<JsonObject> exams = exams(s);
        if (exams.isEmpty()) return status("false", "No results have been published yet.");
        JsonArray out = new JsonArray();
        for (JsonObject e : exams) out.add(gradeView(e, s));
        return obj("status", "true", "message", out);
    }

    /** GET userControlJson/reportCard?app_user_id=&app_id= (header Public-key): the student's report card as an
     *  HTML page, one table per exam. */
    static Object reportCardPage(Req r) {
        JsonObject s;
        try {
            db.checkApp(r.p("app_id"));
            s = db.auth(r);
        } catch (SchoolBackend.Answer a) {
            return html("<h3>" + str(a.body.getAsJsonObject(), "message") + "</h3>");
        }
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(str(db.school(), "name")).append("</h2><h3>Report card: ").append(str(s, "name"))
                .append(", Class ").append(str(s, "class")).append(" ").append(str(s, "section")).append(", Roll ")
                .append(str(s, "class_roll_no")).append("</h3>");
        List<JsonObject> exams = exams(s);
        if (exams.isEmpty()) b.append("<p>No results have been published yet.</p>");
        for (JsonObject e : exams) {
            JsonObject m = marksView(e);
            b.append("<h4>").append(str(m, "exam")).append("</h4><table border=\"1\"><tr><th>Subject</th><th>Full marks</th>")
                    .append("<th>Pass marks</th><th>Obtained</th><th>Grade</th></tr>");
            List<JsonObject> subjects = objects(e.getAsJsonArray("subjects"));
            List<JsonObject> rows = objects(m.getAsJsonArray("detail"));
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i);
                b.append("<tr><td>").append(str(row, "subject")).append("</td><td>").append(str(row, "full_marks"))
                        .append("</td><td>").append(str(row, "pass_marks")).append("</td><td>").append(str(row, "marks"))
                        .append("</td><td>").append(str(grade(percentOf(subjects.get(i))), "grade")).append("</td></tr>");
            }
            b.append("</table><p>Total: ").append(str(m, "total_obtained")).append(" / ").append(str(m, "total_full"))
                    .append(", Percentage: ").append(str(m, "percentage")).append("%, Result: ").append(str(m, "result"))
                    .append(", ").append(str(m, "division")).append("</p>");
        }
        return html(b.toString());
    }

    static Raw html(String body) {
        return new Raw("text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** POST userControlJson/signResult (header Public-key; form app_id, app_user_id, student_id, password, exam):
     *  the parent confirms with the account's password; stores parents_sign = 1 (and when) on the exam. The
     *  message is HTML. */
    static JsonElement sign(Req r) {
        JsonObject s = student(r);
        if (r.p("password").isEmpty()) return status("false", "Please enter your password.");
        if (!r.p("password").equals(str(s, "password"))) return status("false", "Incorrect password. Please try again.");
        for (JsonObject e : exams(s))
            if (str(e, "exam").equals(r.p("exam"))) {
                if (str(e, "parents_sign").equals("1")) return status("false", "You have already signed this result.");
                e.addProperty("parents_sign", "1");
                e.addProperty("signed_at", Db.now());
                return status("true", "<p>You have signed the result of <b>" + str(e, "exam") + "</b>. Thank you.</p>");
            }
        return status("false", "Result not found.");
    }

    // ------------------------------------------------------------ monthly progress report cards

    /** POST userControlJson/mprc (header Public-key; form app_id, app_user_id, student_id, class): {status,
     *  mprc_result, mprc_chapters}: each periodic MPRC {mprc, type "normal", detail[{subject, gp, pats, comments,
     *  chapter_marks[{chapter, marks}]}]} (its chapters under mprc_chapters), then, once there is one, the
     *  terminal MPRC worked out from them {mprc, type "mprc_terminal", gpa, averageGrade, remarks_attendance,
     *  result[{subject, detail{mprc1, mprc2, mprc3, finalGrade, gp, pats}}]}. */
    static JsonElement mprc(Req r) {
        JsonObject s = student(r);
        List<JsonObject> periodic = Academics.mine("mprc", s);
        if (periodic.isEmpty()) return status("false", "No MPRC has been published yet.");
        JsonArray result = new JsonArray();
        JsonObject chapters = new JsonObject();
        Map<String, JsonObject> terminal = new java.util.LinkedHashMap<>();
        for (int i = 0; i < periodic.size(); i++) {
            JsonObject p = periodic.get(i);
            chapters.add(str(p, "mprc"), p.getAsJsonArray("chapters"));
            List<String> names = new ArrayList<>();
            p.getAsJsonArray("chapters").forEach(c -> names.add(c.getAsString()));
            JsonArray detail = new JsonArray();
            for (JsonObject sub : objects(p.getAsJsonArray("subjects"))) {
                JsonArray marks = new JsonArray();
                double sum = 0;
                List<JsonElement> given = new ArrayList<>();
                sub.getAsJsonArray("chapter_marks").forEach(given::add);
                for (int c = 0; c < given.size(); c++) {
                    sum += num(given.get(c).getAsString());
                    marks.add(obj("chapter", c < names.size() ? names.get(c) : "", "marks", given.get(c).getAsString()));
                }
                double percent = given.isEmpty() ? 0 : 100 * sum / (given.size() * num(str(p, "chapter_full_marks")));
                JsonObject g = grade(percent);
                detail.add(obj("subject", str(sub, "subject"), "gp", str(g, "gp"), "pats", str(sub, "pats"),
                        "comments", str(sub, "comments"), "chapter_marks", marks));
                JsonObject t = terminal.computeIfAbsent(str(sub, "subject"), k -> obj("sum", 0, "n", 0,
                        "mprc1", "-", "mprc2", "-", "mprc3", "-", "pats", ""));
                if (i < 3) t.addProperty("mprc" + (i + 1), str(g, "grade"));
                t.addProperty("sum", num(str(t, "sum")) + percent);
                t.addProperty("n", num(str(t, "n")) + 1);
                t.addProperty("pats", str(sub, "pats"));
            }
            result.add(obj("mprc", str(p, "mprc"), "type", "normal", "detail", detail));
        }
        JsonArray rows = new JsonArray();
        double sumGp = 0, sumPercent = 0;
        for (Map.Entry<String, JsonObject> t : terminal.entrySet()) {
            double percent = num(str(t.getValue(), "sum")) / num(str(t.getValue(), "n"));
            JsonObject g = grade(percent);
            sumGp += num(str(g, "gp"));
            sumPercent += percent;
            rows.add(obj("subject", t.getKey(), "detail", obj("mprc1", str(t.getValue(), "mprc1"), "mprc2", str(t.getValue(), "mprc2"),
                    "mprc3", str(t.getValue(), "mprc3"), "finalGrade", str(g, "grade"), "gp", str(g, "gp"), "pats", str(t.getValue(), "pats"))));
        }
        int n = terminal.size();
        result.add(obj("mprc", "MPRC Terminal Result", "type", "mprc_terminal", "gpa", fmt(n == 0 ? 0 : sumGp / n),
                "averageGrade", str(grade(n == 0 ? 0 : sumPercent / n), "grade"), "remarks_attendance", remarks(s, ""), "result", rows));
        return obj("status", "true", "message", "MPRC found.", "mprc_result", result, "mprc_chapters", chapters);
    }

    // ------------------------------------------------------------ parents' daily reports

    /** POST userControlJson/pdrWithFeedback (header Public-key; form app_id, app_user_id, class, month (01-12 of
     *  this year), section): {status, message: [{id, class, section, date, feedback (this parent's), detail[{subject,
     *  homework, chapter, class_activity, learning_achievement, comment}]}]}, by date. */
    static JsonElement pdr(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String month = LocalDate.now().getYear() + "-" + r.p("month") + "-";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objects(db.list("parent_daily_reports"))) {
            if (!str(p, "class").equalsIgnoreCase(r.p("class")) || !str(p, "section").equalsIgnoreCase(r.p("section"))
                    || !str(p, "date").startsWith(month)) continue;
            JsonObject v = p.deepCopy();
            v.addProperty("feedback", str(p.getAsJsonObject("feedback"), str(s, "username")));
            out.add(v);
        }
        if (out.isEmpty()) return status("false", "No daily reports for this month.");
        out.sort(java.util.Comparator.comparing(p -> str(p, "date")));
        return obj("status", "true", "message", SchoolBackend.array(out));
    }

    /** POST userControlJson/pdrFeedback (header Public-key; form app_id, app_user_id, pdr_id, feedback): stores the
     *  parent's feedback on that report (once); {status, message}. */
    static JsonElement pdrFeedback(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        String feedback = r.p("feedback").trim();
        if (feedback.isEmpty()) return status("false", "Please write your feedback.");
        for (JsonObject p : objects(db.list("parent_daily_reports")))
            if (str(p, "id").equals(r.p("pdr_id"))) {
                if (!str(p, "class").equalsIgnoreCase(str(s, "class")) || !str(p, "section").equalsIgnoreCase(str(s, "section")))
                    return status("false", "This report is not of your child's class.");
                JsonObject all = p.getAsJsonObject("feedback");
                if (!str(all, str(s, "username")).isEmpty()) return status("false", "You have already sent feedback on this report.");
                all.addProperty(str(s, "username"), feedback);
                return status("true", "Thank you. Your feedback has been sent to the class teacher.");
            }
        return status("false", "Report not found.");
    }
}
