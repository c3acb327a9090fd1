/*
 * Drives the fee screens through Robolectric after logging in as a seeded student, and checks both
 * the rendered views and the backend's JSON state. openAccount is the shared entry point: it opens
 * the account screen from the dashboard menu and returns once the screen's list has an adapter, so
 * tests can look up rows by adapter position. state pulls one array out of a fresh backend
 * snapshot, which lets the payment test check what the app recorded. page fetches a URL with
 * chosen headers, so the web-view test can read what the WebView would load. Each test logs in
 * afresh, and the lakh test edits backend data before the account is first read.
 */
package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.AccountWebView;
import com.alridex.veda.Account.school_bank_detail.SchoolBankDetailListActivity;
import com.alridex.veda.Account.unused.Account;
import com.alridex.veda.Account.unused.AccountDetailedView;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.activities.Fee;
import com.alridex.veda.newAccount.AccountNew;
import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stub.backend.Backend;

/**
 * Fees: Menu → Account shows one tab per sibling of the login, the billing account or the payments made
 * through the payment SDKs; a bill opens; paying runs to the payment SDK stand-ins, which answer unpaid (the test
 * itself then plays the SDK answering paid); the bank icon lists the school's fee accounts. The older screens no
 * Menu item opens: the old account screen, the billing web view and the fee list, started as the app would.
 */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {

    /**
     * Waits until the account list exists and has an adapter, because callers read visible texts
     * and look up view holders by position straight after this returns. The closing run gives the
     * rows time to bind, so a caller never reads a half-filled list.
     */
    static AccountNew openAccount(Dashboard dashboard) {
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.accountString));
        AccountNew account = AppRunner.next(AccountNew.class, 10000);
        AppRunner.waitFor(() -> {
            RecyclerView list = account.findViewById(R.id.recycler_view_account);
            return list != null && list.getAdapter() != null;
        }, 15000);
        AppRunner.run(500);
        return account;
    }

    /**
     * Parses the whole backend state on every call, so each read reflects the latest writes. It
     * returns one top-level array such as e_payments; Gson gives null for a key that isn't
     * present.
     */
    static JsonArray state(String key) {
        return JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray(key);
    }

    @Test
    public void feesPerSiblingABillAndTheSchoolsBankAccounts() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AccountNew account = openAccount(dashboard);
        // Reads the texts of the first tab. The due shows as 15,650.00, which is the 15,500 due
        // plus the 150 fine; the discount only enters the amount to pay.
        List<String> texts = AppRunner.visibleTexts(account);
        // one tab per sibling; Ram's billing account: the due with the fine, the newest invoice first
        assertTrue(texts.toString(), texts.containsAll(List.of("Ram", "Anish", "Due amount", "Rs 15,650.00", "Fine: Rs 150.00",
                "(Invoice no. INV-2081-098)", "Rs 11,000.00")));

        // a bill opens with its fee lines
        RecyclerView list = account.findViewById(R.id.recycler_view_account);
        // Clicks the card at adapter position 1, not 0. Its mainCard opens the bill as a dialog,
        // which is then read through ShadowDialog's latest dialog after a short run.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainCard).performClick();
        AppRunner.run(300);
        Dialog bill = ShadowDialog.getLatestDialog();
        String billTexts = SessionHelpers.texts(bill.getWindow().getDecorView());
        assertTrue(billTexts, billTexts.contains("Tuition Fee") && billTexts.contains("Exam Fee"));
        // Dismissing the bill closes the dialog over the account screen, so the tab switch below
        // acts on the screen itself.
        bill.dismiss();

        // Anish's tab: no billing account, the payments made through the SDKs that went through
        ((TabLayout) account.findViewById(R.id.sibling_tab_layout)).getTabAt(1).select();
        AppRunner.run(1000);
        // Gathers text from the whole decor view after the tab switch, not only from the list's
        // rows.
        String anish = SessionHelpers.texts(account.getWindow().getDecorView());
        assertTrue(anish, anish.contains("eSewa") && anish.contains("Rs. 6,500.00/-"));

        // the bank icon: the school's fee accounts, not the canteen's
        account.findViewById(R.id.bankDetails).performClick();
        // The bank icon starts the bank list as its own activity, and the list fills only once its
        // adapter is set, hence the wait below.
        SchoolBankDetailListActivity banks = AppRunner.next(SchoolBankDetailListActivity.class, 5000);
        RecyclerView bankList = banks.findViewById(R.id.recyclerView);
        AppRunner.waitFor(() -> bankList.getAdapter() != null, 10000);
        AppRunner.run(300);
        List<String> bankTexts = AppRunner.visibleTexts(banks);
        assertTrue(bankTexts.toString(), bankTexts.contains("Nabil Bank") && bankTexts.contains("A/C No.: 0101017500123")
                && bankTexts.contains("Nepal Investment Mega Bank"));
        // This negative check shows the list holds only the school's fee accounts; an account from
        // another holder must be absent.
        assertFalse(bankTexts.contains("Global IME Bank"));
    }

    @Test
    public void payingRunsToTheSdkWhichAnswersUnpaidThenAPaidAnswerIsRecorded() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AccountNew account = openAccount(dashboard);
        // The pay button opens the paying screen with the amount already filled in.
        account.findViewById(R.id.pay).performClick();
        AccountDetailedView pay = AppRunner.next(AccountDetailedView.class, 5000);
        EditText amount = pay.findViewById(R.id.payingAmountInput);
        assertEquals("15150", amount.getText().toString()); // due 15,500 + fine 150 - discount 500

        // no more than the fine: the code's own message
        ShadowToast.reset();
        // 100 is below the 150 fine, so continuing is refused with the app's fine_amount_more
        // string.
        amount.setText("100");
        pay.findViewById(R.id.paymentContinueBtn).performClick();
        assertEquals(pay.getString(R.string.fine_amount_more), ShadowToast.getTextOfLatestToast());

        // 5000 covers the fine, so continuing passes and shows the dialog of payment options.
        amount.setText("5000");
        pay.findViewById(R.id.paymentContinueBtn).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());

        // eSewa: the school gives the payment its reference, then the SDK's screen (stand-in) answers cancelled,
        // and the phone hands that answer back: the app says so
        options.findViewById(R.id.eSewa).performClick();
        ESewaPaymentActivity eSewa = AppRunner.next(ESewaPaymentActivity.class, 10000);
        // Before the SDK screen starts, the app has already had the backend record the payment and
        // give it a reference, so e_payments holds one entry. By now the SDK screen has set its
        // cancelled result and finished.
        assertEquals(1, state("e_payments").size());
        assertTrue(eSewa.isFinishing());
        ShadowToast.reset();
        // Robolectric doesn't pass an activity result back on its own. The test therefore hands
        // the SDK screen's request, result code and result intent to the paying screen, as the
        // phone would.
        shadowOf(pay).receiveResult(eSewa.getIntent(), shadowOf(eSewa).getResultCode(), shadowOf(eSewa).getResultIntent());
        AppRunner.run(100);
        assertEquals("Canceled By User", ShadowToast.getTextOfLatestToast());
        // Khalti: likewise, unpaid
        ShadowToast.reset();
        options.findViewById(R.id.payKhalti).performClick();
        // The Khalti outcome shows only as a toast, so the test waits for any toast text before
        // checking it.
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Khalti: payment not completed", ShadowToast.getTextOfLatestToast());
        // The Khalti attempt is the second entry, at index 1. It stays initiated because the SDK
        // reported no payment, and it keeps the 5000 entered as a string.
        JsonArray payments = state("e_payments");
        assertEquals(2, payments.size());
        JsonObject khalti = payments.get(1).getAsJsonObject();
        assertEquals("initiated", khalti.get("status").getAsString());
        assertEquals("5000", khalti.get("amount").getAsString());
        assertEquals("Khalti Digital Wallet and Payment Gateway", khalti.get("gateway").getAsString());
        // After an unpaid answer the paying screen stays open, so the payment can be tried again.
        assertFalse(pay.isFinishing());

        // the test plays the Khalti SDK answering paid: the payment is posted and recorded
        String ref = khalti.get("merchant_reference_id").getAsString();
        ShadowToast.reset();
        // The amount passed is 500000 for the 5000 entered, 100 times larger, and the toast below
        // reports Rs. 5000.
        pay.onKhaltiPaymentSuccess(new JSONObject().put("idx", "kx81").put("product_identity", ref)
                .put("amount", 500000).put("mobile", "98XXXXX567"), "Khalti");
        // On success the app posts the payment and the screen finishes. The test waits for that
        // finish before it checks the toast and the entry's paid status.
        AppRunner.waitFor(pay::isFinishing, 10000);
        assertEquals("Payment of Rs. 5000 recorded.", ShadowToast.getTextOfLatestToast());
        assertEquals("paid", state("e_payments").get(1).getAsJsonObject().get("status").getAsString());

        // the next read of the account shows the payment and the lower due
        account.finish();
        AccountNew again = openAccount(dashboard);
        List<String> texts = AppRunner.visibleTexts(again);
        assertTrue(texts.toString(), texts.contains("Rs 10,650.00") && texts.contains("(Receipt no. " + ref + ")"));
    }

    @Test
    public void amountsOfALakhOrMoreShowWithLakhGrouping() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // Ram's Jestha invoice comes to 1,25,000 (tuition 1,23,000); Anish paid 1,25,000 through eSewa
        String jestha = "billing/ram.sharma/transactions/number=INV-2081-098/";
        Backend.set(jestha + "fees/fee_name=Tuition Fee/amount", "\"123000\"");
        Backend.set(jestha + "total_fee_amount", "\"125000\"");
        // remaining_due 129500 plus the 150 fine gives the 1,29,650.00 expected below. Lakh
        // grouping puts the last three digits together and pairs of digits above them.
        Backend.set(jestha + "remaining_due", "\"129500\"");
        // payment_detail is JSON text held inside a string, so JsonPrimitive.toString quotes and
        // escapes it. Its amount 12500000 shows as Rs. 1,25,000.00, which is 100 times smaller.
        Backend.set("billing/anish.thapa/sdk_payments/gateway=eSewa/payment_detail",
                new JsonPrimitive("{\"amount\":\"12500000\",\"reference\":\"ES-7781\"}").toString());
        // These edits come before openAccount, so the screen's first read already sees them.
        AccountNew account = openAccount(dashboard);
        List<String> texts = AppRunner.visibleTexts(account);
        assertTrue(texts.toString(), texts.containsAll(List.of("Rs 1,29,650.00", "Rs 1,25,000.00")));

        RecyclerView list = account.findViewById(R.id.recycler_view_account);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainCard).performClick();
        AppRunner.run(300);
        String billTexts = SessionHelpers.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The edited tuition line, 123000, shows in the bill as Rs. 1,23,000.00.
        assertTrue(billTexts, billTexts.contains("Rs. 1,23,000.00"));
        ShadowDialog.getLatestDialog().dismiss();

        ((TabLayout) account.findViewById(R.id.sibling_tab_layout)).getTabAt(1).select();
        AppRunner.run(1000);
        String anish = SessionHelpers.texts(account.getWindow().getDecorView());
        assertTrue(anish, anish.contains("Rs. 1,25,000.00/-"));
    }

    /**
     * Opens a connection, copies each header onto it and returns the body decoded as UTF-8.
     * Try-with-resources closes the stream, and an error status makes getInputStream throw, which
     * fails the test.
     */
    static String page(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(page::setRequestProperty);
        try (InputStream in = page.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theOlderAccountScreenShowsTheBillingAccountABillAndPays() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        // Starts the older screen directly with an Intent. The rest of the check mirrors the first
        // test for the first tab, but there are no sibling tabs.
        Account account = AppRunner.start(Account.class, new Intent(dashboard, Account.class));
        RecyclerView list = account.findViewById(R.id.recycler_view_account);
        AppRunner.waitFor(() -> list.getAdapter() != null, 15000);
        AppRunner.run(500);
        List<String> texts = AppRunner.visibleTexts(account);
        assertTrue(texts.toString(), texts.containsAll(List.of("Due amount", "Rs 15,650.00", "Fine: Rs 150.00",
                "(Invoice no. INV-2081-098)", "Rs 11,000.00")));

        // The card at adapter position 1 opens the bill dialog, as on the newer screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainCard).performClick();
        AppRunner.run(300);
        Dialog bill = ShadowDialog.getLatestDialog();
        String billTexts = SessionHelpers.texts(bill.getWindow().getDecorView());
        assertTrue(billTexts, billTexts.contains("Tuition Fee") && billTexts.contains("Exam Fee"));
        bill.dismiss();

        // the pay button hands the due on to the paying screen
        account.findViewById(R.id.pay).performClick();
        AccountDetailedView pay = AppRunner.next(AccountDetailedView.class, 5000);
        // The pay button prefills the same 15150 as on the newer screen.
        assertEquals("15150", ((EditText) pay.findViewById(R.id.payingAmountInput)).getText().toString());
    }

    @Test
    public void theOlderAccountScreenListsOnlyTheCompletedSdkPaymentsWithoutABillingAccount() {
        // This student has no billing account, so the older screen lists only SDK payments.
        Dashboard dashboard = AppRunner.logIn("anish.thapa", "anish@2024");
        Account account = AppRunner.start(Account.class, new Intent(dashboard, Account.class));
        RecyclerView list = account.findViewById(R.id.recycler_view_account);
        AppRunner.waitFor(() -> list.getAdapter() != null, 15000);
        AppRunner.run(500);
        List<String> texts = AppRunner.visibleTexts(account);
        assertTrue(texts.toString(), texts.contains("eSewa") && texts.contains("Rs. 6,500.00/-"));
        // A Khalti payment that didn't complete must not be listed; only completed SDK payments
        // appear.
        assertFalse(texts.toString(), texts.contains("Khalti Digital Wallet and Payment Gateway"));
    }

    @Test
    public void theBillingWebViewLoadsTheStudentsBillingPage() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AccountWebView screen = AppRunner.start(AccountWebView.class, new Intent(dashboard, AccountWebView.class));
        WebView webView = screen.findViewById(R.id.webview);
        // Robolectric doesn't render WebViews. Its shadow keeps the last URL and the extra headers
        // passed to loadUrl, and the test reads both.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://billing.example/school/billingApi/getStudentTransaction?app_user_id=5001&app_id=101", url);
        // what the WebView would show: the page the backend serves for that URL and key
        String html = page(url, shadowOf(webView).getLastAdditionalHttpHeaders());
        assertTrue(html, html.contains("Ram Sharma") && html.contains("Due amount: Rs. 15650")
                && html.contains("invoice INV-2081-098") && html.contains("payment RCPT-2081-112"));
        // Without those headers the same URL answers with an unauthorized message, so the headers
        // carry the login.
        assertTrue(page(url, Map.of()).contains("Unauthorized login"));
    }

    @Test
    public void theFeeListShowsItsHeadingRow() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        Fee fee = AppRunner.start(Fee.class, new Intent(dashboard, Fee.class));
        AppRunner.run(300);
        // The adapter has a single item, the heading row, whose labels are checked next.
        assertEquals(1, ((RecyclerView) fee.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(AppRunner.visibleTexts(fee).containsAll(List.of("Month", "Total", "Due", "Status")));
    }
}
