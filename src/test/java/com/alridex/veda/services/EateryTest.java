/*
 * Drives the eatery wallet under Robolectric. A student logs in, and openEatery passes the
 * onboarding screen and waits for the balance. The tests then read the purchase list, an order
 * dialog, the loads tab and the load-wallet sheet. Activity texts come from
 * AppRunner.visibleTexts, and dialog window texts come from texts. The load test ends by parsing
 * the stub backend's state as JSON.
 */
package com.alridex.veda.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.AppRunner;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.eatery.view.EateryActivity;
import com.alridex.veda.eatery.view.EateryOnboardActivity;
import com.alridex.veda.eatery.view.LoadWalletBottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Backend;

/** The eatery wallet (onboarding once, balance, purchases and their order, loads) and loading it. */
@RunWith(RobolectricTestRunner.class)
public class EateryTest {

    /**
     * Fits the first visit after a login, when the onboarding screen still appears. It returns
     * only once 1140 is shown: 1000 + 500 loaded, less 180 and 230 (250 − 20), plus the 50 refund.
     */
    static EateryActivity openEatery(Dashboard dashboard) {
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.eatery));
        EateryOnboardActivity onboard = AppRunner.next(EateryOnboardActivity.class, 10000);
        onboard.findViewById(R.id.tv_skip).performClick();
        // Runs the main loop briefly so the skip click takes effect before next is pressed.
        AppRunner.run(200);
        onboard.findViewById(R.id.btn_next).performClick();
        EateryActivity eatery = AppRunner.next(EateryActivity.class, 10000);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(eatery).contains("1140"), 10000);
        return eatery;
    }

    /**
     * Gathers the non-empty texts of shown TextViews under root, depth first in child order, for
     * dialog windows.
     */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when this view or any ancestor is hidden, so a hidden branch is skipped
        // whole.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void walletShowsBalancePurchasesWithTheirOrderAndLoads() {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        EateryActivity eatery = openEatery(dashboard);
        // 1000 + 500 loaded; orders of 180 and of 250 less 20 discount and a 50 refund
        List<String> shown = AppRunner.visibleTexts(eatery);
        assertTrue(shown.toString(), shown.contains("EAT-1201"));
        eatery.findViewById(R.id.balance_toggle).performClick();
        AppRunner.run(200);
        // The balance toggle swaps the figure for the xxx string resource. The 200 ms run lets
        // that update land before the read.
        assertEquals(eatery.getString(R.string.xxx), ((TextView) eatery.findViewById(R.id.tv_current_balance)).getText().toString());

        // the latest purchase's order: its items and the refund
        RecyclerView purchases = eatery.findViewById(R.id.rv_transaction_list);
        // A holder at position 1 means at least two rows are bound before row 0, the latest
        // purchase, is clicked.
        AppRunner.waitFor(() -> purchases.findViewHolderForAdapterPosition(1) != null, 10000);
        purchases.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getLatestDialog can return an earlier dialog, so isShowing is checked too. The order
        // items are awaited separately below.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog order = ShadowDialog.getLatestDialog();
        AppRunner.waitFor(() -> texts(order.getWindow().getDecorView()).contains("Dal Bhat"), 10000);
        List<String> orderTexts = texts(order.getWindow().getDecorView());
        assertTrue(orderTexts.toString(), orderTexts.contains("ORD-502") && orderTexts.contains("Juice"));
        order.dismiss();

        // loads: the approved ones, and the pending one apart
        ((TabLayout) eatery.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 lists loads. 300 is outside the 1500 behind the balance, which fits it being the
        // pending load.
        AppRunner.waitFor(() -> AppRunner.visibleTexts(eatery).contains("300"), 10000);
        assertTrue(AppRunner.visibleTexts(eatery).contains("500"));

        // onboarding only once: the Menu now opens the wallet itself
        eatery.finish();
        // With onboarding done once, this open must reach EateryActivity directly.
        AppRunner.openMenu(dashboard, dashboard.getString(R.string.eatery));
        AppRunner.next(EateryActivity.class, 10000);
    }

    @Test
    public void loadingTheWalletSendsAmountAndProofAndTheRequestShowsAsPending() throws Exception {
        Dashboard dashboard = AppRunner.logIn("ram.sharma", "ram@2024");
        EateryActivity eatery = openEatery(dashboard);
        eatery.findViewById(R.id.btn_load_balance).performClick();
        // sheet is null until the fragment attaches, and the && stops before getDialog. The bank
        // list fills in later, hence the bank-name check.
        AppRunner.waitFor(() -> AppRunner.visibleTexts(eatery).size() > 0 && sheet(eatery) != null
                && texts(sheet(eatery).getDialog().getWindow().getDecorView()).contains("Nabil Bank"), 20000);
        View root = sheet(eatery).getDialog().getWindow().getDecorView();
        assertTrue(texts(root).contains("Himalayan Bank"));
        root.findViewById(R.id.btn_next).performClick();
        AppRunner.run(500);

        // The checks come in order: empty amount, then zero or negative, then no screenshot. Each
        // one toasts and stops, so each fix reveals the next message.
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("Please add the amount", ShadowToast.getTextOfLatestToast());
        ((TextView) root.findViewById(R.id.et_amount)).setText("0");
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("the amount can't be 0 or negative", ShadowToast.getTextOfLatestToast());
        ((TextView) root.findViewById(R.id.et_amount)).setText("250");
        root.findViewById(R.id.btn_next).performClick();
        assertEquals("Please attach the payment screenshot", ShadowToast.getTextOfLatestToast());

        // The button starts a GET_CONTENT picker. The test answers it with a file URI to a PNG
        // from phoneFile.
        root.findViewById(R.id.btn_add_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(eatery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(eatery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(phoneFile("receipt.png"))));
        AppRunner.run(200);
        root.findViewById(R.id.btn_next).performClick();
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your load request has been sent."), 20000);
        // stored as a pending load with the uploaded proof
        com.google.gson.JsonObject state = com.google.gson.JsonParser.parseString(Backend.state()).getAsJsonObject();
        com.google.gson.JsonArray loads = state.getAsJsonArray("eatery_loads");
        // The last element of eatery_loads is the request just sent. Status 0 marks it pending.
        com.google.gson.JsonObject sent = loads.get(loads.size() - 1).getAsJsonObject();
        assertEquals("7004", sent.get("id").getAsString()); // after the highest, 7003
        assertEquals("250", sent.get("amount").getAsString());
        assertEquals("0", sent.get("status").getAsString());
        // The stored image value must appear in the uploads array's JSON text, tying the request
        // to its proof.
        assertTrue(state.getAsJsonArray("uploads").toString().contains(sent.get("image").getAsString()));
        ShadowDialog.getLatestDialog().dismiss();
        ((TabLayout) eatery.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(eatery).contains("250"), 10000);
    }

    /**
     * Returns the first LoadWalletBottomSheetDialog attached to the activity, or null while none
     * is.
     */
    static LoadWalletBottomSheetDialog sheet(EateryActivity eatery) {
        for (Fragment f : eatery.getSupportFragmentManager().getFragments())
            if (f instanceof LoadWalletBottomSheetDialog) return (LoadWalletBottomSheetDialog) f;
        return null;
    }

    /**
     * Writes a 40x30 solid green PNG to the app's files directory under name, replacing any file
     * there. PNG is lossless, so the quality argument has no effect.
     */
    static File phoneFile(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
