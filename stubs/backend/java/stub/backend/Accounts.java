/*
 * Student accounts: log in (mobileUser/logInV2), log out (mobileUser/logOut), the profile
 * (userControlJson/profileV2), personal notifications (userControlJson/notificationV4) and the FCM token
 * registration (json/getAndroidRegId). A login registers the device under a new device_token; a student
 * may be logged in on school.max_devices_per_student devices, the oldest is dropped beyond that, and a
 * dropped device's requests get the app's "login" (log out) answer.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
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

final class Accounts {

    static void register(Map<String, Endpoint> routes) {
        routes.put("mobileUser/logInV2", Accounts::login);
        routes.put("mobileUser/logOut", Accounts::logout);
        routes.put("userControlJson/profileV2", Accounts::profile);
        routes.put("userControlJson/notificationV4", Accounts::notificationV4);
        routes.put("json/getAndroidRegId", Accounts::registerToken);
    }

    /** POST mobileUser/logInV2 (form email = username, password, app_id, device, user_token, device_info):
     *  {status:"false", message: the text LogIn shows} or {status:"true", message: the student, with
     *  num_login (logins before this one), a new device_token and user_id = the school's app id}. */
    static JsonElement login(Req r) {
        db.checkApp(r.p("app_id"));
        String username = r.p("email").trim(), password = r.p("password");
        if (username.isEmpty() || password.isEmpty()) return status("false", "Please enter your username and password.");
        JsonObject s = db.student(username);
        if (s == null || !str(s, "password").equals(password)) return status("false", "Invalid username or password.");
        if (bool(s, "disabled")) return status("false", "Your account has been disabled. Please contact the school.");

        String token = UUID.randomUUID().toString().replace("-", "");
        JsonArray devices = db.devices(s);
        devices.add(obj("device_token", token, "user_token", r.p("user_token"), "device", r.p("device"),
                "device_info", r.p("device_info"), "logged_in", Db.now()));
        int max = Integer.parseInt(str(db.school(), "max_devices_per_student"));
        while (devices.size() > max) devices.remove(0);
        int logins = Integer.parseInt(str(s, "login_count").isEmpty() ? "0" : str(s, "login_count"));
        s.addProperty("login_count", String.valueOf(logins + 1));

        JsonObject student = db.studentView(s);
        student.addProperty("num_login", String.valueOf(logins));
        student.addProperty("device_token", token);
        return obj("status", "true", "message", student);
    }

    /** POST mobileUser/logOut (form device, user_token, app_user_id, app_id, device_token): drops that device
     *  from the student's logged-in devices. */
    static JsonElement logout(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.studentByAppUserId(r.p("app_user_id"));
        if (s == null) return status("false", "User not found.");
        JsonArray devices = db.devices(s);
        for (int i = devices.size() - 1; i >= 0; i--)
            if (str(devices.get(i).getAsJsonObject(), "device_token").equals(r.p("device_token"))) devices.remove(i);
        return status("true", "Logged out successfully.");
    }

    /** POST userControlJson/profileV2 (header Public-key; form app_id, app_user_id, student_id, device_token):
     *  {status:"true", message: the student's profile}; a wrong key or a dropped device get the "login"
     *  answer (the app's onDeviceRemoved), a disabled student {status:"false", disabled:"true", message}
     *  (onStudentDisabled). */
    static JsonElement profile(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.studentByAppUserId(r.p("app_user_id"));
        if (s == null || !str(s, "id").equals(r.p("student_id"))) return status("false", "Student not found.");
        db.auth(r.p("app_user_id"), r.header("Public-key"), r.p("device_token"), true);
        if (bool(s, "disabled"))
            return obj("status", "false", "disabled", "true",
                    "message", "Your account has been disabled. Please contact the school.");
        return obj("status", "true", "message", db.studentView(s));
    }

    /** POST userControlJson/notificationV4 (header Public-key; form app_id, app_user_id,
     *  notification_category, device_token): one page of the student's personal notifications ("custom"),
     *  those sent to the student by username or to the student's class (and section); "general" gives the
     *  general ones with this student's seen marks. */
    static JsonElement notificationV4(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        JsonObject all = PublicData.notifications();
        if (r.p("notification_category").equalsIgnoreCase("general"))
            return PublicData.page(r, PublicData.newestFirst(objects(all.getAsJsonArray("general")), s));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : objects(all.getAsJsonArray("personal")))
            if (sentTo(n, s)) mine.add(n);
        return PublicData.page(r, PublicData.newestFirst(mine, s));
    }

    /** A personal notification is for a student listed in "students" (usernames), or for the whole "class"
     *  (only "section" when given). */
    static boolean sentTo(JsonObject n, JsonObject s) {
        if (n.has("students")) {
            for (JsonElement u : n.getAsJsonArray("students"))
                if (u.getAsString().equalsIgnoreCase(str(s, "username"))) return true;
            return false;
        }
        return str(n, "class").equals(str(s, "class"))
                && (str(n, "section").isEmpty() || str(n, "section").equals(str(s, "section")));
    }

    /** GET json/getAndroidRegId/{appId}/{token}: remembers the device's FCM token (the app ignores the answer). */
    static JsonElement registerToken(Req r) {
        db.checkAppInPath(r.arg(0));
        String token = r.arg(1);
        if (token.isEmpty()) return status("false", "Token missing.");
        JsonArray tokens = db.list("android_reg_ids");
        for (JsonElement t : tokens) if (t.getAsString().equals(token)) return status("true", "Already registered.");
        tokens.add(token);
        return status("true", "Registered.");
    }
}
