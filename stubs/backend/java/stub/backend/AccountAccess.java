/*
 * Getting into an account besides logging in: the privacy policy page LogIn links to
 * (json/privacyPolicy/{appId}), password recovery by an emailed code (api/student/v1/forgotPassword/
 * getStudentEmails, sendMobileOTP, newMobilePassword; header Apikey), and the password changes of a
 * logged-in student (userControlJson/changePassword, changePasswordFirst; header Public-key).
 * A code is six digits, made here and kept in "password_resets" with the device_token the app gets
 * back; what the school's mailer sent is kept in "sent_emails". A new password replaces the
 * student's password in the data, so the next login takes it.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Map;
import java.util.UUID;

import static stub.backend.SchoolBackend.Answer;
import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Raw;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class AccountAccess {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Endpoint> routes) {
        routes.put("json/privacyPolicy", AccountAccess::privacyPolicy);
        routes.put("api/student", AccountAccess::forgotPassword);
        routes.put("userControlJson/changePassword", AccountAccess::changePassword);
        routes.put("userControlJson/changePasswordFirst", AccountAccess::changePasswordFirst);
    }

    // ------------------------------------------------------------ privacy policy

    /** GET json/privacyPolicy/{appId}: the school's privacy policy as an HTML page. */
    static Object privacyPolicy(Req r) {
        db.checkAppInPath(r.arg(0));
        JsonObject p = db.root.getAsJsonObject("privacy_policy");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(str(p, "title"))).append("</title></head><body><h1>").append(esc(str(p, "title")))
                .append("</h1><p>").append(esc(str(db.school(), "name"))).append(" &middot; updated ")
                .append(esc(str(p, "updated"))).append("</p>");
        for (JsonObject s : objects(p.getAsJsonArray("sections")))
            html.append("<h2>").append(esc(str(s, "heading"))).append("</h2><p>").append(esc(str(s, "text"))).append("</p>");
        html.append("</body></html>");
        return new Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------ forgot password

    static JsonObject settings() {
        return db.root.getAsJsonObject("forgot_password");
    }

    /** POST api/student/v1/forgotPassword/{getStudentEmails|sendMobileOTP|newMobilePassword}. */
    static JsonElement forgotPassword(Req r) {
        if (Eatery.mine(r)) return Eatery.dispatch(r);
        if (!r.arg(0).equals("v1") || !r.arg(1).equals("forgotPassword"))
            throw new Answer(404, status("false", "No such endpoint: " + r.fullPath));
        if (!r.header("Apikey").equals(str(settings(), "api_key")))
            throw new Answer(401, status("false", "Invalid API key."));
        db.checkApp(r.p("app_id"));
        switch (r.arg(2)) {
            case "getStudentEmails":
                return studentEmails(r);
            case "sendMobileOTP":
                return sendCode(r);
            case "newMobilePassword":
                return newPassword(r);
            default:
                throw new Answer(404, status("false", "No such endpoint: " + r.fullPath));
        }
    }

    /** The emails on a student's record: {student_email, father_email, mother_email} ("" when none). */
    static JsonObject emailsOf(JsonObject s) {
        JsonObject g = settings().getAsJsonObject("guardian_emails").getAsJsonObject(str(s, "username"));
        return obj("student_email", str(s, "student_email"), "father_email", str(g, "father_email"),
                "mother_email", str(g, "mother_email"));
    }

    /** form app_id, student_user_id (the username): {status, message, data: the record's emails}. */
    static JsonElement studentEmails(Req r) {
        JsonObject s = db.student(r.p("student_user_id"));
        if (s == null) return status("false", "No student found with this username.");
        JsonObject emails = emailsOf(s);
        boolean any = false;
        for (String k : emails.keySet()) any |= !str(emails, k).isEmpty();
        if (!any) return status("false", "There is no email on this student's record. Please contact the school.");
        return obj("status", "true", "message", "Emails found.", "data", emails);
    }

    /** form app_id, entered_email, username, email_type: mails a new code to that address if it is one of
     *  the record's emails; {status, message, device_token} (the token names this reset). */
    static JsonElement sendCode(Req r) {
        JsonObject s = db.student(r.p("username"));
        if (s == null) return status("false", "No student found with this username.");
        String email = r.p("entered_email").trim();
        boolean onRecord = false;
        JsonObject emails = emailsOf(s);
        for (String k : emails.keySet())
            onRecord |= !email.isEmpty() && str(emails, k).equalsIgnoreCase(email);
        if (!onRecord) return status("false", "This email is not on the student's record.");

        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonArray resets = db.list("password_resets");
        for (int i = resets.size() - 1; i >= 0; i--) // a new code replaces the student's earlier ones
            if (str(resets.get(i).getAsJsonObject(), "username").equals(str(s, "username"))) resets.remove(i);
        String now = Db.now();
        resets.add(obj("username", str(s, "username"), "email", email, "email_type", r.p("email_type"),
                "code", code, "device_token", token, "issued", now, "attempts", 0));
        db.list("sent_emails").add(obj("to", email, "subject", "Password reset code",
                "body", "Your password reset code is " + code + ". It is valid for "
                        + str(settings(), "code_valid_minutes") + " minutes.", "sent", now));
        return obj("status", "true", "message", "A reset code has been sent to " + email + ".", "device_token", token);
    }

    /** form app_id, username, password, code, email_type, device_token: sets the new password when the code
     *  is the one issued for that token and still valid. */
    static JsonElement newPassword(Req r) {
        JsonObject s = db.student(r.p("username"));
        if (s == null) return status("false", "No student found with this username.");
        JsonObject reset = null;
        for (JsonObject x : objects(db.list("password_resets")))
            if (str(x, "username").equals(str(s, "username")) && str(x, "device_token").equals(r.p("device_token")))
                reset = x;
        if (reset == null) return status("false", "Please request a new code.");
        LocalDateTime issued = LocalDateTime.parse(str(reset, "issued"), Db.STAMP);
        long valid = Long.parseLong(str(settings(), "code_valid_minutes"));
        if (issued.plusMinutes(valid).isBefore(LocalDateTime.now(ZoneOffset.UTC)))
            return status("false", "The code has expired. Please request a new one.");
        if (!str(reset, "code").equals(r.p("code").trim())) {
            reset.addProperty("attempts", Integer.parseInt(str(reset, "attempts")) + 1);
            return status("false", "The code you entered is incorrect.");
        }
        String password = r.p("password");
        if (password.isEmpty()) return status("false", "Please enter a new password.");
        s.addProperty("password", password);
        s.addProperty("password_changed", Db.now());
        db.list("password_resets").remove(reset);
        return status("true", "Your password has been reset. Please log in with the new password.");
    }

    // ------------------------------------------------------------ password change (logged in)

    /** POST userControlJson/changePassword (header Public-key; form app_id, app_user_id, current_password,
     *  new_password). */
    static JsonElement changePassword(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        if (!str(s, "password").equals(r.p("current_password")))
            return status("false", "Your current password is incorrect.");
        return setPassword(s, r.p("new_password"));
    }

    /** POST userControlJson/changePasswordFirst (header Public-key; form app_id, app_user_id,
     *  new_password): the first login's own password. */
    static JsonElement changePasswordFirst(Req r) {
        db.checkApp(r.p("app_id"));
        return setPassword(db.auth(r), r.p("new_password"));
    }

    static JsonElement setPassword(JsonObject s, String password) {
        if (password.trim().length() < 6) return status("false", "The new password must have at least 6 characters.");
        if (password.equals(str(s, "password")))
            return status("false", "The new password must be different from the current one.");
        s.addProperty("password", password);
        s.addProperty("password_changed", Db.now());
        return status("true", "Your password has been changed.");
    }
}
