/*
 * Shows a user's account and payment history in a list. On creation it reads the theme colour and
 * user name from the default preferences, sets up the views, then asks AccountJsonV2 which payment
 * gateways exist. That response stores the billing mode and the gateway list, and sets one
 * preference flag per recognised gateway. It then loads either billing data, which is cached and
 * summarised into a fee payload, or non-billing payments filtered to completed ones. The pay
 * button opens AccountDetailedView with request code 101, and a successful return reloads the same
 * branch.
 */
package com.alridex.veda.Account.unused;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.school_bank_detail.SchoolBankDetailListActivity;
import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.AccountModelV2;
import com.alridex.veda.model.NoBillingModel;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Account extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerViewAttendance;
    private RelativeLayout no_data_placeholder;
    private SharedPreferences sharedPreferences;
    private String primaryColor, userName;
    private ProgressDialog pDialog;
    private Toolbar toolbar;
    private LinearLayout payLayout;
    private FloatingActionButton pay;
    private ImageView bankDetails;
    /**
     * Filled from "is_billing" in the gateway response. payWithGatewayV2 treats "1" as billing and
     * every other value as non-billing, but onActivityResult reloads only for "1" or "0". It stays
     * empty until the gateway callback runs.
     */
    String isBilling = "";
    /**
     * JSON summary of dues, fine and discount built by prepareAccountDataForDetailView. It stays
     * empty unless billing data has loaded, and is passed to AccountDetailedView.
     */
    String feesDetail = "";
    /**
     * The gateway response's "data" array, serialized as it arrived, including entries whose
     * gateway name is not recognised.
     */
    String paymentGateWayDetails = "";
    /**
     * Sends the gateway, billing and non-billing requests, and answers each through a (success,
     * apiResponse, message) callback.
     */
    AccountJsonV2 accountJsonV2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");

        pDialog = new ProgressDialog(Account.this);
        // Not cancelable, so the user cannot dismiss the loading dialog while a request is still
        // running.
        pDialog.setCancelable(false);
        pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progress_circular_color1));

        accountJsonV2 = new AccountJsonV2(this);
        setStatusBarColor();
        // Must run before configureToolbar, because the toolbar field is only assigned here.
        initializeViews();
        configureToolbar();
        // Called last, because its callback touches the views and preferences prepared above.
        payWithGatewayV2();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the payment SDK: it is only logged and toasted, and the list is not
        // reloaded. A null intent makes the method return early, so the 101 check below is also
        // skipped.
        if (requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                Utilities.showDebug("ESEWA", "Proof of Payment " + data.getStringExtra("com.esewa.android.sdk.paymentConfirmation"));
                Toast.makeText(Account.this, "SUCCESSFUL PAYMENT", Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                Utilities.showDebug("ESEWA", "Canceled By User");
            } else if (resultCode == 2) {
                if (data == null) {
                    return;
                }
                String s = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                Utilities.showDebug("ESEWA", "Proof of Payment " + s);
            }
        }

        // Result from the pay button's AccountDetailedView. On RESULT_OK the same branch that
        // produced the current list is reloaded.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (isBilling.equalsIgnoreCase("1")) {
                    getDataFromVedaAccount();
                }else if (isBilling.equalsIgnoreCase("0")){
                    getPaymentFromSdks();
                }
            }
        }
    }

    private void showPDialog() {
        // Guarded so repeated loads neither show the dialog twice nor dismiss one that is not
        // showing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidePDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void setStatusBarColor() {
        // Builds a darker HSV shade of the theme colour for the status bar.
        ColorGenerator generator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(generator.generateDarkColor()));
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.accountString));
        }
    }

    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerViewAttendance = (RecyclerView) findViewById(R.id.recycler_view_account);
        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);
        payLayout = (LinearLayout) findViewById(R.id.payLayout);
        pay = (FloatingActionButton) findViewById(R.id.pay);
        bankDetails = (ImageView) findViewById(R.id.bankDetails);
        // The pay button stays hidden until a recognised gateway appears in the gateway response.
        // Nothing in this class makes payLayout visible.
        payLayout.setVisibility(View.GONE);
        pay.setVisibility(View.GONE);
        pay.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        bankDetails.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home arrow closes the screen, and the item is still passed to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void prepareRecyclerView(AccountModelV2 accountModel) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewAttendance.setLayoutManager(linearLayoutManager);

        recyclerViewAttendance.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        // Copied into a new list so that the reversal does not reorder the model's own transaction
        // list.
        ArrayList<AccountModelV2.Transactions> transactions = new ArrayList<>(accountModel.getData().getTransactions());

        // newest transactions first
        Collections.reverse(transactions);

        AccountRecycleViewAdapterV2 accountRecycleViewAdapter =
                new AccountRecycleViewAdapterV2(transactions, Account.this, accountModel.getData());
        recyclerViewAttendance.setAdapter(accountRecycleViewAdapter);

    }
    private void prepareRecyclerViewNoBilling(NoBillingModel noBillingModel) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewAttendance.setLayoutManager(linearLayoutManager);

        recyclerViewAttendance.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        List<NoBillingModel.Data> data = new ArrayList<>(noBillingModel.getData());
        List<NoBillingModel.Data> postData = new ArrayList<>();

        // only show completed payments
        for(NoBillingModel.Data d : data){
            // Case-insensitive match on "1". For statuses "1", "0", "1", two rows are kept. A null
            // status throws here, and the caller's catch shows the failure view.
            if(d.getPaymentStatus().equalsIgnoreCase("1")){
                postData.add(d);
            }
        }

        // If every item is filtered out, the adapter gets an empty list while the caller still
        // shows the success view.
        AccountNoBillingAdapter accountNoBillingAdapter = new AccountNoBillingAdapter(postData, Account.this);
        recyclerViewAttendance.setAdapter(accountNoBillingAdapter);

    }

    @Override
    public void onClick(View v) {
        // Hands the billing mode, the fee summary and the gateway JSON to the detail screen.
        // Request code 101 ties its result to the reload in onActivityResult.
        if (v.getId() == R.id.pay) {
            Intent intent = new Intent(this, AccountDetailedView.class);
            intent.putExtra("hasAccountInfo",isBilling);
            intent.putExtra("feesDetail", feesDetail);
            intent.putExtra("paymentGateWayDetails", paymentGateWayDetails);

            startActivityForResult(intent, 101);
        }
        if(v.getId() == R.id.bankDetails) {
          Intent i = new Intent(Account.this, SchoolBankDetailListActivity.class);
          startActivity(i);
        }



    }


    private void payWithGatewayV2() {
        // The callback always ends in one of three ways: a data load, or the failure view through
        // either branch.
        accountJsonV2.getAllPaymentGateways(( success, apiResponse, message) -> {
            if (success) {
                try {
                    hidePDialog();
                    JSONObject jObj = new JSONObject(apiResponse);
                    // getString and getJSONArray throw if a key is missing. The catch then hides
                    // the pay button and shows the failure view.
                    isBilling = jObj.getString("is_billing");
                    JSONArray merchants = jObj.getJSONArray("data");
                    paymentGateWayDetails = merchants.toString();
                    // All three flags are reset before the loop, so a gateway missing from this
                    // response does not stay enabled from an earlier run.
                    sharedPreferences.edit().putBoolean("khalti_sdk", false).apply();
                    sharedPreferences.edit().putBoolean("ime_pay_sdk", false).apply();
                    sharedPreferences.edit().putBoolean("esewa_sdk", false).apply();
                    JSONObject objMerchant;
                    // Example: with two entries, where only the second is "eSewa", the pay button
                    // becomes visible and "esewa_sdk" becomes true, while the first entry sets
                    // nothing.
                    for (int i = 0; i < merchants.length(); i++) {
                        objMerchant = merchants.getJSONObject(i);
                        String gateway = objMerchant.getString("gateway");
                        if (gateway.equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")) {
                            pay.setVisibility(View.VISIBLE);
                            sharedPreferences.edit().putBoolean("khalti_sdk", true).apply();
                        } else if (gateway.equalsIgnoreCase("IME Pay")) {
                            pay.setVisibility(View.VISIBLE);
                            sharedPreferences.edit().putBoolean("ime_pay_sdk", true).apply();
                        } else if (gateway.equalsIgnoreCase("eSewa")) {
                            pay.setVisibility(View.VISIBLE);
                            sharedPreferences.edit().putBoolean("esewa_sdk", true).apply();
                        }
                    }
                    if (isBilling.equalsIgnoreCase("1")){
                        getDataFromVedaAccount();

                    }else {
                        getPaymentFromSdks();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    payLayout.setVisibility(View.GONE);
                    pay.setVisibility(View.GONE);
                    accountApiCallResponseUpdateView(false);
                }
            } else {
                payLayout.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                accountApiCallResponseUpdateView(false);
            }
        });
    }

    private void getDataFromVedaAccount(){
        pDialog.setMessage(getResources().getString(R.string.loading));
        // The dialog is dismissed by accountApiCallResponseUpdateView when the request finishes.
        showPDialog();

        accountJsonV2.getVedaBillingData((success, apiResponse, message) -> {
            if (success) {
                try {
                    AccountModelV2 accountModel = new GsonBuilder().create().fromJson(apiResponse, AccountModelV2.class);
                    // The data is saved before the list is built, so feesDetail is ready before
                    // the user can tap pay.
                    if (accountModel.getData() != null) {
                        saveVedaBillingData(accountModel);
                        prepareRecyclerView(accountModel);
                        accountApiCallResponseUpdateView(true);
                    }
                    // If getData() is null, this call throws and the catch shows the failure view.
                    // An empty transaction list shows the placeholder on top of the success view.
                    if (accountModel.getData().getTransactions().isEmpty()) {
                        setEmptyDataPlaceHolderNew();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    accountApiCallResponseUpdateView(false);
                }
            } else {
                accountApiCallResponseUpdateView(false);
            }
        });
    }
    /**
     * Unlike emptyBillingList, this does not hide rlNoInternet or rlDataLayout. It only reveals
     * and fills the placeholder.
     */
    public void setEmptyDataPlaceHolderNew() {
        no_data_placeholder.setVisibility(View.VISIBLE);
        ImageView no_data_holder_iv = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(getApplicationContext()).load(R.mipmap.no_billing_placeholder).into(no_data_holder_iv);
        ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_billing_data_ph_title);
        ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_billing_data_ph_message);
    }

    private void getPaymentFromSdks() {
        pDialog.setMessage(getResources().getString(R.string.loading));
        showPDialog();

        accountJsonV2.getNonBillingPaymentData((success, apiResponse, message) -> {
            if (success) {
                try {
                    NoBillingModel noBillingModel = new GsonBuilder().create().fromJson(apiResponse, NoBillingModel.class);

                    // A null data list throws here and ends in the catch. An empty list shows only
                    // the placeholder, without calling accountApiCallResponseUpdateView.
                    if (noBillingModel.getData().size() > 0) {
                        prepareRecyclerViewNoBilling(noBillingModel);
                        accountApiCallResponseUpdateView(true);
                    } else {
                        setEmptyDataPlaceHolderNew();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    accountApiCallResponseUpdateView(false);
                }
            } else {
                accountApiCallResponseUpdateView(false);
            }
        });
    }

    /**
     * The shared finishing step for the loaders: it dismisses the dialog first, then switches the
     * layouts.
     */
    private void accountApiCallResponseUpdateView(boolean success) {
        hidePDialog();
        if (success) {
            showDataFetchSuccessView();
        } else {
            emptyBillingList();
        }
    }

    private void showDataFetchSuccessView() {
        // rlDataLayout is shown, and the no-internet and rLNOData layouts are hidden.
        findViewById(R.id.rlNoInternet).setVisibility(View.GONE);
        findViewById(R.id.rlDataLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.rLNOData).setVisibility(View.GONE);
    }

    /**
     * The failure view hides both the data and no-internet layouts, then fills the placeholder
     * with the same image and texts as setEmptyDataPlaceHolderNew.
     */
    private void emptyBillingList() {
        findViewById(R.id.rlNoInternet).setVisibility(View.GONE);
        findViewById(R.id.rlDataLayout).setVisibility(View.GONE);
        no_data_placeholder.setVisibility(View.VISIBLE);
        ImageView no_data_holder_iv = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(getApplicationContext()).load(R.mipmap.no_billing_placeholder).into(no_data_holder_iv);
        ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_billing_data_ph_title);
        ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_billing_data_ph_message);
    }

    private void saveVedaBillingData(AccountModelV2 accountModel) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key includes the user name, so each user keeps a separate cached copy. For example,
        // user "student1" is stored under "account_response" + "student1".
        editor.putString("account_response" + userName, new GsonBuilder().create().toJson(accountModel));
        editor.apply();
        prepareAccountDataForDetailView(accountModel);
    }

    private void prepareAccountDataForDetailView(AccountModelV2 accountModel) {
        JSONObject samplePayload = new JSONObject();

        // Fills four keys in order. If a put throws, feesDetail keeps only the keys added before
        // the failure, and a parsing toast is shown.
        try {

            samplePayload.put("dueAmount",accountModel.getData().getRemaining_due() );
            samplePayload.put("dueAmountWithFine",accountModel.getData().getRemaining_due_with_fine() );
            samplePayload.put("fine",accountModel.getData().getFine() );
            samplePayload.put("discount",accountModel.getData().getDiscount() );
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.CustomToast.parsingErrorToast();
        }

        // Always assigned, even after an exception, so the detail screen gets whatever was built.
        feesDetail = samplePayload.toString();
    }

}
