/*
 * Fees and payment (Account screens): the siblings a login sees, the school's payment gateways, a student's
 * billing account (invoices, payments with their fee lines; totals computed from them) or the payments made
 * through the payment SDKs, e-payments started (a merchant reference per payment) and posted as paid, the bill
 * page, and the school's bank accounts with their QR codes. From fees.json; what the app sends is kept in
 * "e_payments" and in the student's billing account.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.backend.SchoolBackend.Endpoint;
import static stub.backend.SchoolBackend.Raw;
import static stub.backend.SchoolBackend.Req;
import static stub.backend.SchoolBackend.array;
import static stub.backend.SchoolBackend.db;
import static stub.backend.SchoolBackend.obj;
import static stub.backend.SchoolBackend.objects;
import static stub.backend.SchoolBackend.status;
import static stub.backend.SchoolBackend.str;

final class Fees {

    static void register(Map<String, Endpoint> routes) {
        routes.put("userControlJson/userWithSibling", Fees::siblings);
        routes.put("userControlJson/payWithPaymentGatewayV2", Fees::gateways);
        routes.put("userControlJson/payWithPaymentGatewayV3", Fees::gateways);
        routes.put("billingApi/getStudentTransactionV2", Fees::billing);
        routes.put("billingApi/getStudentTransactionV3", Fees::billing);
        routes.put("billingApi/getStudentTransaction", Fees::billingPage);
        routes.put("billingApi/getBillView", Fees::billView);
        routes.put("userControlJson/getTransaction", Fees::sdkPayments);
        routes.put("userControlJson/getTransactionV2", Fees::sdkPayments);
        routes.put("userControlJson/initiateEPaymentV2", Fees::initiate);
        routes.put("userControlJson/postSuccessfulPaymentV3", Fees::postPayment);
        routes.put("api/v1", Fees::apiV1); // api/v1/bankDetails/getDetails
    }

    // ------------------------------------------------------------ students

    /** The logged-in student's family: the students of the family that holds the student, or the student alone. */
    static List<JsonObject> family(JsonObject s) {
        for (JsonObject f : objects(db.list("families"))) {
            List<JsonObject> out = new ArrayList<>();
            boolean mine = false;
            for (JsonElement u : f.getAsJsonArray("students")) {
                JsonObject m = db.student(u.getAsString());
                if (m == null) continue;
                out.add(m);
                if (m == s) mine = true;
            }
            if (mine) return out;
        }
        List<JsonObject> alone = new ArrayList<>();
        alone.add(s);
        return alone;
    }

    /** The student a fee request is for: student_id names one of the login's family (by app_user_id, as
     *  userWithSibling hands it, or by id); no student_id is the login itself. */
    static JsonObject forStudent(Req r, JsonObject login) {
        String id = r.p("student_id");
        if (id.isEmpty()) return login;
        for (JsonObject m : family(login))
            if (str(m, "app_user_id").equals(id) || str(m, "id").equals(id)) return m;
        throw new SchoolBackend.Answer(200, status("false", "Student not found."));
    }

    /** The billing GETs carry no header the app sets itself but the Public-key (interceptor). */
    static JsonObject login(Req r) {
        db.checkApp(r.p("app_id"));
        return db.auth(r);
    }

    /** POST userControlJson/userWithSibling: {status: true, message, data[]{app_user_id, image, name, first_name,
     *  last_name}} (status a boolean here, as SiblingsData reads it). */
    static JsonElement siblings(Req r) {
        JsonObject s = login(r);
        JsonArray data = new JsonArray();
        for (JsonObject m : family(s)) {
            String name = str(m, "name");
            int sp = name.indexOf(' ');
            data.add(obj("app_user_id", str(m, "app_user_id"), "image", str(m, "image"), "name", name,
                    "first_name", sp < 0 ? name : name.substring(0, sp), "last_name", sp < 0 ? "" : name.substring(sp + 1)));
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("message", "Siblings");
        out.add("data", data);
        return out;
    }

    static JsonObject account(JsonObject student) {
        JsonObject billing = db.root.getAsJsonObject("billing");
        if (billing == null) db.root.add("billing", billing = new JsonObject());
        JsonObject a = billing.getAsJsonObject(str(student, "username"));
        if (a == null) billing.add(str(student, "username"), a = obj("is_billing", "0", "sdk_payments", new JsonArray()));
        return a;
    }

    /** POST userControlJson/payWithPaymentGateway{V2,V3}: {status, message, is_billing (of student_id's account;
     *  V2: the login's), data: the school's gateways}. */
    static JsonElement gateways(Req r) {
        JsonObject student = forStudent(r, login(r));
        JsonObject out = status("true", "Payment gateways");
        out.addProperty("is_billing", str(account(student), "is_billing"));
        out.add("data", db.list("payment_gateways").deepCopy());
        return out;
    }

    /** GET billingApi/getStudentTransaction{V2,V3}?app_user_id&app_id[&student_id]&json=1: the billing account,
     *  totals computed from the transactions (the last one's remaining due, plus the fine). */
    static JsonElement billing(Req r) {
        JsonObject student = forStudent(r, login(r));
        JsonObject a = account(student);
        if (!str(a, "is_billing").equals("1")) return status("false", "The school keeps no billing account for this student.");
        return obj("status", "true", "message", "Billing", "data", billingData(a));
    }

    static JsonObject billingData(JsonObject a) {
        JsonArray tx = a.getAsJsonArray("transactions");
        double due = tx.size() == 0 ? 0 : Double.parseDouble(str(tx.get(tx.size() - 1).getAsJsonObject(), "remaining_due"));
        double fine = Double.parseDouble(str(a, "fine").isEmpty() ? "0" : str(a, "fine"));
        JsonObject d = new JsonObject();
        d.addProperty("remaining_due", amount(due));
        d.addProperty("remaining_due_with_fine", amount(due + fine));
        d.addProperty("fine", amount(fine));
        d.addProperty("discount", str(a, "discount").isEmpty() ? "0" : str(a, "discount"));
        d.addProperty("show_due_date", a.has("show_due_date") && a.get("show_due_date").getAsBoolean());
        d.add("transactions", tx.deepCopy());
        return d;
    }

    static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** GET billingApi/getStudentTransaction?app_user_id&app_id (header Public-key; the older web view): the
     *  account as a page. */
    static Object billingPage(Req r) {
        JsonObject s;
        try {
            db.checkApp(r.p("app_id"));
            s = db.auth(r);
        } catch (SchoolBackend.Answer a) {
            return html("Billing", "<p>" + str(a.body.getAsJsonObject(), "message") + "</p>");
        }
        JsonObject a = account(s);
        StringBuilder b = new StringBuilder("<h2>" + str(s, "name") + "</h2>");
        if (!str(a, "is_billing").equals("1")) return html("Billing", b + "<p>No billing account.</p>");
        JsonObject d = billingData(a);
        b.append("<p>Due amount: Rs. ").append(str(d, "remaining_due_with_fine")).append("</p><table>");
        for (JsonObject t : objects(d.getAsJsonArray("transactions")))
            b.append("<tr><td>").append(str(t, "transaction_type")).append(" ").append(str(t, "number"))
                    .append("</td><td>").append(str(t, "total_fee_amount")).append("</td></tr>");
        return html("Billing", b + "</table>");
    }

    /** GET billingApi/getBillView/{type}/{fiscalYearId}/{number}?app_user_id&app_id: one bill as a page. */
    static Object billView(Req r) {
        db.checkApp(r.p("app_id"));
        JsonObject s = db.studentByAppUserId(r.p("app_user_id"));
        if (s != null) {
            JsonArray tx = account(s).getAsJsonArray("transactions");
            for (JsonObject t : tx == null ? List.<JsonObject>of() : objects(tx)) {
                if (!str(t, "number").equals(r.arg(2)) || !str(t, "fiscal_year_id").equals(r.arg(1))) continue;
                StringBuilder b = new StringBuilder("<h2>" + r.arg(0) + " " + str(t, "number") + "</h2><p>" + str(s, "name")
                        + "</p><table>");
                for (JsonObject f : objects(t.getAsJsonArray("fees")))
                    b.append("<tr><td>").append(str(f, "fee_name")).append("</td><td>").append(str(f, "amount")).append("</td></tr>");
                return html(str(t, "number"), b + "</table><p>Total: " + str(t, "total_fee_amount") + "</p>");
            }
        }
        return html("Bill", "<p>Bill not found.</p>");
    }

    static Raw html(String title, String body) {
        return new Raw("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** POST userControlJson/getTransaction{,V2}: the payments made through the payment SDKs (is_billing 0). */
    static JsonElement sdkPayments(Req r) {
        JsonObject student = forStudent(r, login(r));
        JsonObject a = account(student);
        JsonArray p = a.getAsJsonArray("sdk_payments");
        return obj("status", "true", "message", "Payments", "data", p == null ? new JsonArray() : p.deepCopy());
    }

    /** POST userControlJson/initiateEPaymentV2 (student_id, class, section, payment_amount in paisa, device,
     *  gateway): a merchant reference for the payment, kept in e_payments as "initiated"; Khalti also gets a
     *  pidx and return_url. */
    static JsonElement initiate(Req r) {
        JsonObject login = login(r);
        JsonObject student = forStudent(r, login);
        String gateway = r.p("gateway");
        boolean known = false;
        for (JsonObject g : objects(db.list("payment_gateways"))) known |= str(g, "gateway").equalsIgnoreCase(gateway);
        if (!known) return status("false", "This payment gateway is not available.");
        long paisa;
        try {
            paisa = Long.parseLong(r.p("payment_amount"));
        } catch (NumberFormatException e) {
            paisa = 0;
        }
        if (paisa <= 0) return status("false", "Please enter a valid amount.");
        JsonArray payments = db.list("e_payments");
        String ref = "SJ-" + str(student, "id") + "-" + (payments.size() + 1);
        JsonObject p = obj("merchant_reference_id", ref, "username", str(student, "username"), "paid_by",
                str(login, "username"), "gateway", gateway, "amount", amount(paisa / 100.0), "class", r.p("class"),
                "section", r.p("section"), "device", r.p("device"), "status", "initiated", "initiated_at", Db.now());
        payments.add(p);
        JsonObject out = status("true", "Payment initiated");
        out.addProperty("merchant_reference_id", ref);
        if (gateway.toLowerCase().contains("khalti")) {
            String pidx = Integer.toHexString(ref.hashCode());
            p.addProperty("pidx", pidx);
            out.add("data", obj("khalti", obj("pidx", pidx, "return_url", "https://www.school-vendor.example/school/payment/return/" + ref)));
        }
        return out;
    }

    /** POST userControlJson/postSuccessfulPaymentV3 (merchant_reference_id, gateway, payment_detail, ...): marks
     *  the initiated payment paid, and adds it to the student's account: a payment transaction that lowers the
     *  due (billing) or an SDK payment. */
    static JsonElement postPayment(Req r) {
        JsonObject login = login(r);
        JsonObject student = forStudent(r, login);
        // the SDK's answer (payment_detail) names the reference it was given; the app's merchant_reference_id
        // field carries the payment method
        String ref = r.p("merchant_reference_id");
        try {
            JsonObject detail = com.google.gson.JsonParser.parseString(r.p("payment_detail")).getAsJsonObject();
            for (String k : new String[]{"product_identity", "purchase_order_id", "merchant_reference"})
                if (!str(detail, k).isEmpty()) ref = str(detail, k);
        } catch (RuntimeException e) {
            return status("false", "Payment details missing.");
        }
        JsonObject p = null;
        for (JsonObject e : objects(db.list("e_payments")))
            if (str(e, "merchant_reference_id").equals(ref)) p = e;
        if (p == null || !str(p, "username").equals(str(student, "username")))
            return status("false", "Payment reference not found.");
        if (str(p, "status").equals("paid")) return status("false", "This payment has already been recorded.");
        p.addProperty("status", "paid");
        p.addProperty("paid_at", Db.now());
        p.addProperty("payment_detail", r.p("payment_detail"));
        p.addProperty("due_amount", r.p("due_amount"));
        p.addProperty("payment_method", r.p("merchant_reference_id"));
        JsonObject a = account(student);
        double paid = Double.parseDouble(str(p, "amount"));
        if (str(a, "is_billing").equals("1")) {
            JsonArray tx = a.getAsJsonArray("transactions");
            double before = tx.size() == 0 ? 0 : Double.parseDouble(str(tx.get(tx.size() - 1).getAsJsonObject(), "remaining_due"));
            tx.add(obj("transaction_type", "payment", "type", "1", "number", str(p, "merchant_reference_id"),
                    "fiscal_year_id", "7", "configured_date_time", str(p, "paid_at"), "previous_due", amount(before),
                    "remaining_due", amount(before - paid), "total_fee_amount", amount(paid), "fine_amount", "0",
                    "fees", array(List.of(obj("fee_name", "Online payment (" + str(p, "gateway") + ")", "amount", amount(paid))))));
        } else {
            if (!a.has("sdk_payments")) a.add("sdk_payments", new JsonArray());
            a.getAsJsonArray("sdk_payments").add(obj("gateway", str(p, "gateway"), "pay_date", str(p, "paid_at").substring(0, 10),
                    "payment_status", "1", "payment_detail", obj("amount", amount(paid * 100), "reference", str(p, "merchant_reference_id")).toString()));
        }
        return status("true", "Payment of Rs. " + str(p, "amount") + " recorded.");
    }

    // ------------------------------------------------------------ bank accounts

    /** POST api/v1/bankDetails/getDetails (header Public-key; form app_id, app_user_id[, type]): the school's
     *  bank accounts of that type (fee accounts when none is given). */
    static JsonElement apiV1(Req r) {
        if (!(r.arg(0) + "/" + r.arg(1)).equals("bankDetails/getDetails"))
            throw new SchoolBackend.Answer(404, status("false", "No such endpoint: " + r.fullPath));
        login(r);
        String type = r.p("type").isEmpty() ? "fee" : r.p("type");
        JsonArray data = new JsonArray();
        for (JsonObject b : objects(db.list("school_bank_accounts")))
            if (str(b, "type").equals(type)) data.add(b.deepCopy());
        JsonObject out = status("true", data.size() == 0 ? "No bank details found." : "Bank details");
        out.add("data", data);
        return out;
    }
}
