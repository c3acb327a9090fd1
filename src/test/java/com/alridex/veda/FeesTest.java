package com.alridex.veda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.school_bank_detail.SchoolBankDetailListActivity;
import com.alridex.veda.Account.unused.AccountDetailedView;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.newAccount.AccountNew;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.Backend;

/**
 * Fees (F7–F9): Menu → Account shows one tab per sibling of the login, the billing account or the payments made
 * through the payment SDKs; a bill opens; paying runs to the payment SDK stand-ins, which answer unpaid (the test
 * itself then plays the SDK answering paid); the bank icon lists the school's fee accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class FeesTest {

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

    static JsonArray state(String key) {
        return JsonParser.parseString(Backend.state()).getAsJsonObject().getAsJsonArray(key);
    }

    @Test
    public void feesPerSiblingABillAndTheSchoolsBankAccounts() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AccountNew account = openAccount(dashboard);
        List<String> texts = AppRunner.visibleTexts(account);
        // one tab per sibling; Ram's billing account: the due with the fine, the newest invoice first
        assertTrue(texts.toString(), texts.containsAll(List.of("Ram", "Anish", "Due amount", "Rs 15,650.00", "Fine: Rs 150.00",
                "(Invoice no. INV-2081-098)", "Rs 11,000.00")));

        // a bill opens with its fee lines
        RecyclerView list = account.findViewById(R.id.recycler_view_account);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mainCard).performClick();
        AppRunner.run(300);
        Dialog bill = ShadowDialog.getLatestDialog();
        String billTexts = SessionHelpers.texts(bill.getWindow().getDecorView());
        assertTrue(billTexts, billTexts.contains("Tuition Fee") && billTexts.contains("Exam Fee"));
        bill.dismiss();

        // Anish's tab: no billing account, the payments made through the SDKs that went through
        ((TabLayout) account.findViewById(R.id.sibling_tab_layout)).getTabAt(1).select();
        AppRunner.run(1000);
        String anish = SessionHelpers.texts(account.getWindow().getDecorView());
        assertTrue(anish, anish.contains("eSewa") && anish.contains("Rs. 6,500.00/-"));

        // the bank icon: the school's fee accounts, not the canteen's
        account.findViewById(R.id.bankDetails).performClick();
        SchoolBankDetailListActivity banks = AppRunner.next(SchoolBankDetailListActivity.class, 5000);
        RecyclerView bankList = banks.findViewById(R.id.recyclerView);
        AppRunner.waitFor(() -> bankList.getAdapter() != null, 10000);
        AppRunner.run(300);
        List<String> bankTexts = AppRunner.visibleTexts(banks);
        assertTrue(bankTexts.toString(), bankTexts.contains("Nabil Bank") && bankTexts.contains("A/C No.: 0101017500123")
                && bankTexts.contains("Nepal Investment Mega Bank"));
        assertFalse(bankTexts.contains("Global IME Bank"));
    }

    @Test
    public void payingRunsToTheSdkWhichAnswersUnpaidThenAPaidAnswerIsRecorded() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        AccountNew account = openAccount(dashboard);
        account.findViewById(R.id.pay).performClick();
        AccountDetailedView pay = AppRunner.next(AccountDetailedView.class, 5000);
        EditText amount = pay.findViewById(R.id.payingAmountInput);
        assertEquals("15150", amount.getText().toString()); // due 15,500 + fine 150 - discount 500

        // no more than the fine: the code's own message
        ShadowToast.reset();
        amount.setText("100");
        pay.findViewById(R.id.paymentContinueBtn).performClick();
        assertEquals(pay.getString(R.string.fine_amount_more), ShadowToast.getTextOfLatestToast());

        amount.setText("5000");
        pay.findViewById(R.id.paymentContinueBtn).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());

        // eSewa: the school gives the payment its reference, then the SDK stand-in answers cancelled
        options.findViewById(R.id.eSewa).performClick();
        AppRunner.waitFor(() -> state("e_payments").size() == 1, 10000);
        AppRunner.run(500);
        // Khalti: likewise, unpaid
        ShadowToast.reset();
        options.findViewById(R.id.payKhalti).performClick();
        AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Khalti: payment not completed", ShadowToast.getTextOfLatestToast());
        JsonArray payments = state("e_payments");
        assertEquals(2, payments.size());
        JsonObject khalti = payments.get(1).getAsJsonObject();
        assertEquals("initiated", khalti.get("status").getAsString());
        assertEquals("5000", khalti.get("amount").getAsString());
        assertEquals("Khalti Digital Wallet and Payment Gateway", khalti.get("gateway").getAsString());
        assertFalse(pay.isFinishing());

        // the test plays the Khalti SDK answering paid: the payment is posted and recorded
        String ref = khalti.get("merchant_reference_id").getAsString();
        ShadowToast.reset();
        pay.onKhaltiPaymentSuccess(new JSONObject().put("idx", "kx81").put("product_identity", ref)
                .put("amount", 500000).put("mobile", "98XXXXX567"), "Khalti");
        AppRunner.waitFor(pay::isFinishing, 10000);
        assertEquals("Payment of Rs. 5000 recorded.", ShadowToast.getTextOfLatestToast());
        assertEquals("paid", state("e_payments").get(1).getAsJsonObject().get("status").getAsString());

        // the next read of the account shows the payment and the lower due
        account.finish();
        AccountNew again = openAccount(dashboard);
        List<String> texts = AppRunner.visibleTexts(again);
        assertTrue(texts.toString(), texts.contains("Rs 10,650.00") && texts.contains("(Receipt no. " + ref + ")"));
    }
}
