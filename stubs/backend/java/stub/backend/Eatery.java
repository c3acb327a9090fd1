/*
 * The school eatery's wallet (data file eatery.json): eatery_wallets (a student's balance and user code),
 * eatery_orders (purchases with their items and refunds), eatery_loads (wallet loads: status "1" approved,
 * "0" pending, "2" rejected) and eatery_banks (the accounts and QR codes a load is paid to).
 * The app calls these with paths from the host's root: api/student/v1/eatery/studentWalletDetail (type
 * transaction: the purchases; type load: the approved loads), eatery/loadRequestList (status 0: pending loads),
 * eatery/orderDetail, eatery/sendLoadRequest (amount and the uploaded proof: a pending load), bank/getDetails.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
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
import static stub.backend.SchoolBackend.str;

final class Eatery {

    static void register(Map<String, Endpoint> routes) {
        // /api/student/v1/{eatery|bank}/{name}: area "api", name "student", args v1, group, name; the password
        // recovery (AccountAccess) shares "api/student", so each hands the other's requests on, whichever registers last
        Endpoint other = routes.get("api/student");
        routes.put("api/student", r -> mine(r) || other == null ? dispatch(r) : other.handle(r));
    }

    static boolean mine(Req r) {
        return r.arg(1).equals("eatery") || r.arg(1).equals("bank");
    }

    static JsonElement dispatch(Req r) {
        String path = r.arg(1) + "/" + r.arg(2);
        switch (path) {
            case "eatery/studentWalletDetail":
                return walletDetail(r);
            case "eatery/loadRequestList":
                return loadRequests(r);
            case "eatery/orderDetail":
                return orderDetail(r);
            case "eatery/sendLoadRequest":
                return sendLoadRequest(r);
            case "bank/getDetails":
                return banks(r);
            default:
                throw new SchoolBackend.Answer(404, answer(false, "No such endpoint: " + r.fullPath));
        }
    }

    static JsonObject answer(boolean ok, String message) {
        return obj("status", ok, "message", message);
    }

    static JsonObject student(Req r) {
        db.checkApp(r.p("app_id"));
        return db.auth(r.p("app_user_id"), r.header("Public-key"), "", false);
    }

    static JsonObject wallet(JsonObject s) {
        for (JsonObject w : objects(db.list("eatery_wallets")))
            if (str(w, "username").equals(str(s, "username"))) return w;
        return null;
    }

    static List<JsonObject> mine(String key, JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : objects(db.list(key)))
            if (str(o, "username").equals(str(s, "username"))) out.add(o);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "added_date")).reversed());
        return out;
    }

    static BigDecimal amount(String v) {
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** The order's amount after discount and complimentary items, less its refunds. */
    static BigDecimal net(JsonObject o) {
        BigDecimal n = amount(str(o, "total_amount")).subtract(amount(str(o, "discount"))).subtract(amount(str(o, "complimentary")));
        for (JsonObject f : objects(o.getAsJsonArray("refunds")))
            for (JsonObject i : objects(f.getAsJsonArray("refund_orders"))) n = n.subtract(amount(str(i, "total")));
        return n;
    }

    /** POST eatery/studentWalletDetail (form app_id, app_user_id, type transaction|load; header Public-key):
     *  {status, message, data{wallet{id, amount, added_date, user_code}, student_history[]}}. The balance is
     *  the approved loads less the purchases. */
    static JsonElement walletDetail(Req r) {
        JsonObject s = student(r);
        JsonObject w = wallet(s);
        if (w == null) return answer(false, "No eatery wallet for this student.");
        BigDecimal balance = BigDecimal.ZERO;
        JsonArray history = new JsonArray();
        for (JsonObject l : mine("eatery_loads", s)) {
            if (!str(l, "status").equals("1")) continue;
            balance = balance.add(amount(str(l, "amount")));
            if (r.p("type").equals("load"))
                history.add(obj("id", str(l, "id"), "amount", str(l, "amount"), "status", str(l, "status"),
                        "added_date", str(l, "added_date"), "updated_date", str(l, "updated_date"),
                        "payment_method", str(l, "payment_method"), "label", str(l, "label"), "type", str(l, "type")));
        }
        for (JsonObject o : mine("eatery_orders", s)) {
            BigDecimal net = net(o);
            balance = balance.subtract(net);
            if (r.p("type").equals("transaction"))
                history.add(obj("id", str(o, "id"), "vendor_name", str(o, "vendor_name"), "stall_name", str(o, "stall_name"),
                        "added_date", str(o, "added_date"), "order_id", str(o, "order_id"),
                        "total_amount", str(o, "total_amount"), "net_amount", net.toPlainString(),
                        "discount", str(o, "discount"), "complimentary", str(o, "complimentary")));
        }
        if (!r.p("type").equals("transaction") && !r.p("type").equals("load")) return answer(false, "Invalid type.");
        JsonObject wallet = obj("id", str(w, "id"), "amount", balance.toPlainString(), "added_date", str(w, "added_date"),
                "user_code", str(w, "user_code"));
        return obj("status", true, "message", "", "data", obj("wallet", wallet, "student_history", history));
    }

    /** POST eatery/loadRequestList (form status = 0): the student's load requests in that status. */
    static JsonElement loadRequests(Req r) {
        JsonObject s = student(r);
        JsonArray data = new JsonArray();
        for (JsonObject l : mine("eatery_loads", s)) {
            if (!str(l, "status").equals(r.p("status"))) continue;
            data.add(obj("id", str(l, "id"), "amount", str(l, "amount"), "status", str(l, "status"),
                    "approve", str(l, "status").equals("1") ? "1" : "0", "image", str(l, "image"), "label", str(l, "label"),
                    "added_date", str(l, "added_date"), "updated_date", str(l, "updated_date"),
                    "app_user_id", str(s, "app_user_id"), "approved_by", null, "child_id", null, "user_id", db.appId()));
        }
        return obj("status", true, "message", "", "data", data);
    }

    /** POST eatery/orderDetail (form order_id): {status, message, data{transaction_detail, actual_order_detail[],
     *  refund_detail[]{id, refund_orders[], remarks}}}. */
    static JsonElement orderDetail(Req r) {
        JsonObject s = student(r);
        for (JsonObject o : mine("eatery_orders", s)) {
            if (!str(o, "id").equals(r.p("order_id"))) continue; // the app sends the purchase's id as order_id
            JsonArray items = new JsonArray();
            for (JsonObject i : objects(o.getAsJsonArray("items")))
                items.add(obj("name", str(i, "name"), "quantity", i.get("quantity").getAsBigDecimal(), "total",
                        i.get("quantity").getAsBigDecimal().multiply(amount(str(i, "amount"))).toPlainString()));
            JsonObject detail = obj("id", str(o, "id"), "order_id", str(o, "order_id"), "total_amount", str(o, "total_amount"),
                    "order_details", items, "quantity", String.valueOf(items.size()), "vendor_name", str(o, "vendor_name"),
                    "stall_name", str(o, "stall_name"), "status", "1", "added_date", str(o, "added_date"),
                    "updated_date", str(o, "added_date"));
            JsonArray refunds = o.has("refunds") ? o.getAsJsonArray("refunds").deepCopy() : new JsonArray();
            return obj("status", true, "message", "", "data",
                    obj("transaction_detail", detail, "actual_order_detail", items, "refund_detail", refunds));
        }
        return answer(false, "Order not found.");
    }

    /** POST eatery/sendLoadRequest (form amount, image = the public URL of the uploaded proof): a pending load. */
    static JsonElement sendLoadRequest(Req r) {
        JsonObject s = student(r);
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("amount").trim());
        } catch (NumberFormatException e) {
            return answer(false, "Please enter a valid amount.");
        }
        if (amount.signum() <= 0) return answer(false, "Please enter a valid amount.");
        if (Uploads.uploadedBy(r.p("image"), s) == null) return answer(false, "Please upload the payment proof.");
        JsonArray loads = db.list("eatery_loads");
        String now = Db.now();
        loads.add(obj("id", Communication.nextId(loads), "username", str(s, "username"),
                "amount", amount.toPlainString(), "status", "0", "payment_method", "Bank transfer", "label", "Wallet load",
                "type", "load", "image", r.p("image"), "added_date", now, "updated_date", now));
        return answer(true, "Your load request has been sent.");
    }

    /** POST bank/getDetails (form type = eatery): the accounts a load is paid to. */
    static JsonElement banks(Req r) {
        student(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : objects(db.list("eatery_banks")))
            if (str(b, "type").equals(r.p("type")))
                out.add(obj("id", str(b, "id"), "user_id", db.appId(), "bank_name", str(b, "bank_name"),
                        "branch", str(b, "branch"), "account_name", str(b, "account_name"),
                        "account_number", str(b, "account_number"), "qr_code", str(b, "qr_code")));
        return obj("status", "true", "data", array(out));
    }
}
