/*
 * The school library (data file library.json): library_books is the catalogue (copies of each book),
 * library_loans the books lent to students (issued, due, returned dates), library_fine_per_day the overdue fine.
 * userControlJson/libraryListV3 (a student's borrowed books and history, with overdue days and fines),
 * userControlJson/library (the older screen's list), userControlJson/searchBooks/{page} (the catalogue by name,
 * rack and type, 10 a page, with the copies still on the shelf).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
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

final class Library {

    static final int PAGE = 10;

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/libraryListV3", Library::libraryList);
        routes.put("userControlJson/libraryList", Library::libraryList);
        routes.put("userControlJson/library", Library::oldLibrary);
        routes.put("userControlJson/searchBooks", Library::searchBooks);
    }

    static JsonObject book(String accession) {
        for (JsonObject b : objects(db.list("library_books")))
            if (str(b, "accession_number").equals(accession)) return b;
        return null;
    }

    static int finePerDay() {
        JsonElement f = db.root.get("library_fine_per_day");
        return f == null ? 0 : f.getAsInt();
    }

    /** A loan as the lists read it: overdue days and fine up to today (or up to the return). */
    static JsonObject loanView(JsonObject l) {
        JsonObject b = book(str(l, "accession_number"));
        LocalDate due = LocalDate.parse(str(l, "should_return_before"));
        String returned = str(l, "returned_date");
        LocalDate end = returned.isEmpty() ? LocalDate.now() : LocalDate.parse(returned);
        long late = Math.max(0, ChronoUnit.DAYS.between(due, end));
        JsonObject v = obj("accession_number", str(l, "accession_number"), "book_bar_code", str(b, "bar_code"),
                "book_name", str(b, "name"), "issued_date", str(l, "issued_date"),
                "should_return_before", str(l, "should_return_before"), "returned_date", returned);
        v.addProperty("overdue_days", String.valueOf(returned.isEmpty() ? late : 0));
        v.addProperty("overdue_fine", String.valueOf(returned.isEmpty() ? late * finePerDay() : 0));
        v.addProperty("return_date_exceed", late > 0);
        v.addProperty("return_overdue_days", String.valueOf(returned.isEmpty() ? 0 : late));
        v.addProperty("return_fine", String.valueOf(returned.isEmpty() ? 0 : late * finePerDay()));
        return v;
    }

    static List<JsonObject> loans(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : objects(db.list("library_loans")))
            if (str(l, "username").equals(str(s, "username"))) out.add(loanView(l));
        return out;
    }

    /** POST userControlJson/libraryListV3 (header Public-key; form app_id, app_user_id, device_token, which the app
     *  fills with the app_user_id, so it is not checked against the devices): {status, message:{total_borrowed_books,
     *  total_overdue_books, total_overdue_fine, data[]}}. */
    static JsonElement libraryList(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r.p("app_user_id"), r.header("Public-key"), "", false);
        List<JsonObject> all = loans(s);
        int borrowed = 0, overdue = 0, fine = 0;
        for (JsonObject l : all) {
            if (!str(l, "returned_date").isEmpty()) continue;
            borrowed++;
            if (Integer.parseInt(str(l, "overdue_days")) > 0) overdue++;
            fine += Integer.parseInt(str(l, "overdue_fine"));
        }
        JsonObject m = obj("total_borrowed_books", borrowed, "total_overdue_books", overdue, "total_overdue_fine", fine,
                "data", array(all));
        return obj("status", "true", "message", m);
    }

    /** POST userControlJson/library (the older screen; form app_id, app_user_id, device_token):
     *  {status:"true", message:[loans]} or status "false" when the student has borrowed nothing. */
    static JsonElement oldLibrary(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.auth(r);
        List<JsonObject> all = loans(s);
        if (all.isEmpty()) return status("false", "No books borrowed.");
        return obj("status", "true", "message", array(all));
    }

    /** POST userControlJson/searchBooks/{page from 0} (form app_id, app_user_id, book_name, book_rack, book_type):
     *  {status:true, next_page_url, data[]{id, name, accession_number, author, publisher, edition, rack_name,
     *  book_type, total (copies on the shelf)}}. */
    static JsonElement searchBooks(Req r) {
        db.checkApp(r.p("app_id"));
        db.auth(r.p("app_user_id"), r.header("Public-key"), "", false);
        int page;
        try {
            page = Integer.parseInt(r.arg(0));
        } catch (NumberFormatException e) {
            page = 0;
        }
        String name = r.p("book_name").trim().toLowerCase(), rack = r.p("book_rack"), type = r.p("book_type");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : objects(db.list("library_books"))) {
            if (!name.isEmpty() && !str(b, "name").toLowerCase().contains(name)
                    && !str(b, "author").toLowerCase().contains(name)) continue;
            if (!rack.isEmpty() && !str(b, "rack_name").equalsIgnoreCase(rack)) continue;
            if (!type.isEmpty() && !str(b, "book_type").equalsIgnoreCase(type)) continue;
            int out = 0;
            for (JsonObject l : objects(db.list("library_loans")))
                if (str(l, "accession_number").equals(str(b, "accession_number")) && str(l, "returned_date").isEmpty()) out++;
            int copies = b.has("copies") ? b.get("copies").getAsInt() : 1;
            found.add(obj("id", str(b, "id"), "name", str(b, "name"), "accession_number", str(b, "accession_number"),
                    "author", str(b, "author"), "publisher", str(b, "publisher"), "edition", str(b, "edition"),
                    "rack_name", str(b, "rack_name"), "book_type", str(b, "book_type"),
                    "total", String.valueOf(Math.max(0, copies - out))));
        }
        int from = Math.min(found.size(), page * PAGE), to = Math.min(found.size(), from + PAGE);
        JsonArray data = array(found.subList(from, to));
        String next = to < found.size() ? r.scheme + "://" + r.host + "/school/userControlJson/searchBooks/" + (page + 1) : null;
        return obj("status", true, "next_page_url", next, "data", data);
    }
}
