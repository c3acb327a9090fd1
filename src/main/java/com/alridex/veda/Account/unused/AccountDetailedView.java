/*
 * Shows a student's fee summary and takes an online payment through one of several gateways.
 * onCreate reads the student id, billing flag and fee JSON from the launching intent and fills the
 * views from those and from shared preferences. The entered amount drives the continue button and
 * a discount label. Choosing a gateway asks the server for a merchant reference, then hands that
 * reference, the gateway credentials from the intent's gateway-detail JSON and the typed amount to
 * a gateway helper. On success the server is told and the activity finishes with RESULT_OK.
 */
package com.alridex.veda.Account.unused;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Account.AccountHelper;
import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Account.unused.esewa.PaymentUsingEsewa;
import com.alridex.veda.Account.unused.khalti.PaymentUsingKhalti;
import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.khalti.KhaltiActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also acts as the wallet gateway's callback, so a finished wallet payment is
 * reported back here and forwarded to the server.
 */
public class AccountDetailedView extends AppCompatActivity implements PaymentFeeFromSdkCallback {
  
  private Toolbar                                   toolbar;
  private EditText                                  payingAmountInput;
  private Button                                    paymentContinueBtn;
  private String                                    primaryColor;
  SharedPreferences                                 sharedPreferences;
  private TextView                                  discountAmount;
  private EditText                                  kpgRemarks;
  /**
   * Amount owed after fine and discount, as computed in setAccountUiData. The text watcher parses
   * it on every edit, so it must always hold a numeric string; the "0" default keeps that true
   * before fee data is read.
   */
  private String                                    totalAmountToPay = "0";
  private final String TAG = "Account detail view";

  /**
   * Fee values start as "0" so the Double.parseDouble calls in the continue-button and watcher
   * code still succeed when no fee JSON is loaded. canTakePayment becomes "1" or "0" in onCreate
   * and is passed on to the gateway helper and the server.
   */
  String dueAmount = "0",
      fine = "0",
      discount = "0",
      dueAmountWithFine = "0",
      canTakePayment = "",
      clientUseOurBilling = "",
      studentID = "";

  
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_detail);
    
    studentID = getIntent().getStringExtra("student_id");
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    // Read before setStatusBarColor and configureToolbar, which both parse this string as a color.
    primaryColor = sharedPreferences.getString("primaryColor", "");
    
    setStatusBarColor();
    // Runs before configureToolbar because that method uses the toolbar field assigned here.
    initializeViews();
    
    configureToolbar();
    
    // if account info is not available we will show student info with an empty fee section
    clientUseOurBilling = getIntent().getStringExtra("hasAccountInfo");
    
    // The student block is filled whatever the billing flag is, so it still shows when the fee
    // section stays empty.
    setStudentInfoInView();
    
    // clientUseOurBilling must be assigned before setAccountUiData, because filling the amount
    // field fires the text watcher, which reads this flag.
    if(clientUseOurBilling.equalsIgnoreCase("1")){
      setAccountUiData();
      canTakePayment = "1";
    }else{
      canTakePayment = "0";
    }
    
  }
  
  private void setStatusBarColor(){
    // The status bar gets a darker shade of the toolbar's primary color, built as HSV values and
    // converted back to a color int.
    ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
    float[]          generatedDarkColor = colorGenerator.generateDarkColor();
    getWindow().setStatusBarColor(Color.HSVToColor(generatedDarkColor));
  }
  
  private void configureToolbar(){
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      toolbar.setBackgroundColor(Color.parseColor(primaryColor));
      setTitle(getResources().getString(R.string.accountString));
    }
  }
  
  /**
   * Looks up the views and wires their listeners. The watcher is added here, before
   * setAccountUiData fills the amount, so that filling sets the button and discount label.
   */
  private void initializeViews(){
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    payingAmountInput = (EditText) findViewById(R.id.payingAmountInput);
    paymentContinueBtn = (Button) findViewById(R.id.paymentContinueBtn);
    discountAmount = (TextView) findViewById(R.id.discountAmount);
    kpgRemarks = (EditText) findViewById(R.id.kpgRemarks);
    
    handleInputAmountChange();
  
    // Tapping the field wipes it. The watcher then sees empty text and disables the continue
    // button, and the discount label is hidden until the amount reaches the total again.
    payingAmountInput.setOnClickListener(v -> {
      payingAmountInput.getText().clear();
      discountAmount.setVisibility(View.GONE);
    });
  
    paymentContinueBtn.setOnClickListener(v -> {
      try {
        String payingAmount = payingAmountInput.getText().toString();
        // the paying amount has to be more than the fine amount
        if (Double.parseDouble(fine) < Double.parseDouble(payingAmount)) {
          showPayWithKhaltiDialog();
        } else {
          Utilities.CustomToast.show(getString(R.string.fine_amount_more), Utilities.CustomToast.WARNING);
        }
      } catch (Exception e) {
        e.printStackTrace();
        Utilities.CustomToast.show(getString(R.string.enter_valid_amount), Utilities.CustomToast.WARNING);
      }
    });
    
    
  }
  
  /**
   * Parses the fee JSON from the intent and picks one of four cases to set the amount owed. Each
   * case stores totalAmountToPay before calling setText on the amount field, so the watcher fired
   * by setText compares against the new total.
   */
  private void setAccountUiData(){
  
    RelativeLayout advanceAmountLayout = findViewById(R.id.advanceAmountView);
    TextView       amountToPayView     = findViewById(R.id.amountToPay);
    TextView       advanceAmountText   = findViewById(R.id.advanceAmount);
    
    try {
      String         data       = getIntent().getStringExtra("feesDetail");
      JSONObject     jsonObject = new JSONObject(data);
      dueAmount = jsonObject.getString("dueAmount");
      dueAmountWithFine = jsonObject.getString("dueAmountWithFine");
      fine = jsonObject.getString("fine");
      discount = jsonObject.getString("discount");
      
    
      // A due amount of zero or less means nothing is owed. The else branch treats its absolute
      // value as an advance: a due amount of -200 shows an advance of 200.0.
      if(Double.parseDouble(dueAmount) > 0){
        if(Double.parseDouble(fine) > 0 && Double.parseDouble(discount) > 0){
          // With fine 50, discount 100 and due 1000 this gives (50 - 100) + 1000 = 950. The int
          // cast drops any fraction, so 950.75 would show as 950.
          int dueAmountToShow = (int) ((Double.parseDouble(fine)-Double.parseDouble(discount))+Double.parseDouble(dueAmount));
          totalAmountToPay = String.valueOf(dueAmountToShow);
          amountToPayView.setText(prepareStringForAmount(AccountDetailedView.this, R.string.rs_for_amount_account, String.valueOf(dueAmountToShow)));
          payingAmountInput.setText(formatAmountV2(String.valueOf(dueAmountToShow)));
        }else if(Double.parseDouble(discount)>0){
          // Discount only: due 1000 and discount 100 give 900.
          int dueAmountToShow = (int) (Double.parseDouble(dueAmount)-Double.parseDouble(discount));
          totalAmountToPay = String.valueOf(dueAmountToShow);
          amountToPayView.setText(prepareStringForAmount(AccountDetailedView.this, R.string.rs_for_amount_account, String.valueOf(dueAmountToShow)));
          payingAmountInput.setText(formatAmountV2(String.valueOf(dueAmountToShow)));
        }else if(Double.parseDouble(fine) > 0){
          // With a fine but no discount, the server's dueAmountWithFine is used as given rather
          // than computed here. The last branch, with neither fine nor discount, uses the same
          // value.
          totalAmountToPay = dueAmountWithFine;
          amountToPayView.setText(prepareStringForAmount(AccountDetailedView.this, R.string.rs_for_amount_account, String.valueOf(dueAmountWithFine)));
          payingAmountInput.setText(formatAmountV2(dueAmountWithFine));
        }else{
          totalAmountToPay = dueAmountWithFine;
          amountToPayView.setText(prepareStringForAmount(AccountDetailedView.this, R.string.rs_for_amount_account, String.valueOf(dueAmountWithFine)));
          payingAmountInput.setText(formatAmountV2(dueAmountWithFine));
        }
        paymentContinueBtn.setEnabled(true);
        paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.blue_button_background, getTheme()));
        advanceAmountLayout.setVisibility(View.GONE);
      }else{
        // Only a hint is set, so the field stays empty and later edits keep the continue button
        // tied to the watcher's empty check.
        totalAmountToPay = "0.0";
        amountToPayView.setText("0.0");
        payingAmountInput.setHint("0.0");
        advanceAmountText.setText(prepareStringForAmount(AccountDetailedView.this, R.string.rs_for_amount_account, String.valueOf(Math.abs(Double.parseDouble(dueAmount)))));
        advanceAmountLayout.setVisibility(View.VISIBLE);
        paymentContinueBtn.setEnabled(false);
        paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.gray_button_background, getTheme()));
      }
    
    }catch (Exception e){
      e.printStackTrace();
      Utilities.CustomToast.parsingErrorToast();
    }
  }
  
  /**
   * Fills a string resource that has two format arguments, the currency unit and the formatted
   * amount, both from AccountHelper.
   */
  private String prepareStringForAmount(Context context, int string, String amount){
    AccountHelper accountHelper = new AccountHelper();
    return String.format(context.getResources().getString(string), accountHelper.getCurrencyUnit(context), accountHelper.formatAmount(amount));
  }
  
  private void setStudentInfoInView(){
    final TextView studentNameTV = findViewById(R.id.studentNameTV);
    final TextView studentClass = findViewById(R.id.studentClass);
    final TextView studentSection = findViewById(R.id.studentSection);
    final TextView studentRollNo = findViewById(R.id.studentRollNo);
    
    final String rollno = sharedPreferences.getString("roll", "");
    
    studentNameTV.setText(sharedPreferences.getString("name", ""));
    studentClass.setText(sharedPreferences.getString("class", ""));
    studentSection.setText(sharedPreferences.getString("section", ""));
    
    // Treats an empty roll number or the literal text "null" from preferences as absent and shows
    // a dash.
    if (rollno.equalsIgnoreCase("") || rollno.equalsIgnoreCase("null")) {
      studentRollNo.setText("-");
    } else {
      studentRollNo.setText(rollno);
    }
  }
  
  
  private void handleInputAmountChange(){
    payingAmountInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
  
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
  
      // Runs after every edit. Empty text disables the button with the gray background, and any
      // text enables it with the blue one.
      @Override public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
          paymentContinueBtn.setEnabled(false);
          paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.gray_button_background, getTheme()));
        }else {
          paymentContinueBtn.setEnabled(true);
          paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(),R.drawable.blue_button_background, getTheme()));
        }
    
        if (!s.toString().isEmpty()) {
          if (s.toString().contains("."))
          {
            // setFilters replaces the whole filter list each time. With a decimal point at index 8
            // or earlier the field allows 10 characters, for example "1234567.89". Without a
            // point, or with it past index 8, the limit is 7.
            if (s.toString().indexOf(".") > 8) {
              payingAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            }  else {
              payingAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            }
        
          } else {
            payingAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
          }
      
          double total = Double.parseDouble(totalAmountToPay);
          // The discount label shows only when the typed amount is at least the computed total,
          // the billing flag is "1", the total is not zero and there is a discount. With total 950
          // and discount 100, typing 950 shows it and typing 949 hides it.
          if(total <= Double.parseDouble(s.toString()) && clientUseOurBilling.equalsIgnoreCase("1") && total != 0 &&  Double.parseDouble(discount)>0){
            discountAmount.setText(prepareStringForAmount(AccountDetailedView.this, R.string.discount_amount_account, discount));
            discountAmount.setVisibility(View.VISIBLE);
          }else{
            discountAmount.setVisibility(View.GONE);
          }
        }
      }
    });
  }
  
  
  /**
   * Builds the gateway chooser. Each option sends its own payment type, and five of them share the
   * wallet gateway's name, which both the server call and the later lookup in the gateway-detail
   * JSON use.
   */
  private void showPayWithKhaltiDialog(){
    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(AccountDetailedView.this);
    @SuppressLint("InflateParams") View dialogView          = LayoutInflater.from(AccountDetailedView.this).inflate(R.layout.payment_options, null);
  
    showHideSdkPaymentOption(dialogView);
    
    bottomSheetDialog.setContentView(dialogView);
    dialogView.findViewById(R.id.payKhalti).setOnClickListener(v -> {
      Log.d(TAG, "pay continue with Khalti");
      callVedaServerBeforeInitiatePaymentForReferenceNumber("Khalti", "Khalti Digital Wallet and Payment Gateway");
    });
    dialogView.findViewById(R.id.kbMobileBanking).setOnClickListener(v -> {
      Log.d(TAG, "pay continue with M-Banking");
      callVedaServerBeforeInitiatePaymentForReferenceNumber("M-Banking", "Khalti Digital Wallet and Payment Gateway");
    });
    dialogView.findViewById(R.id.kbEBanking).setOnClickListener(v -> {
      Log.d(TAG, "pay continue with E-Banking");
      callVedaServerBeforeInitiatePaymentForReferenceNumber("E-Banking", "Khalti Digital Wallet and Payment Gateway");
    });
    dialogView.findViewById(R.id.kbCIPS).setOnClickListener(v -> {
      Log.d(TAG, "pay continue with CIPS");
      callVedaServerBeforeInitiatePaymentForReferenceNumber("CIPS", "Khalti Digital Wallet and Payment Gateway");
    });
    dialogView.findViewById(R.id.kbSCT).setOnClickListener(v -> {
      Log.d(TAG, "pay continue with SCT");
      callVedaServerBeforeInitiatePaymentForReferenceNumber("SCT", "Khalti Digital Wallet and Payment Gateway");
    });
    dialogView.findViewById(R.id.imePay).setOnClickListener(v -> {
      Log.d(TAG, "pay continue with ImePay");
      callVedaServerBeforeInitiatePaymentForReferenceNumber("ImePay", "IME Pay");
    });
    dialogView.findViewById(R.id.eSewa).setOnClickListener(v -> {
      Log.d(TAG, "pay continue with Esewa");
      callVedaServerBeforeInitiatePaymentForReferenceNumber("ESEWA", "eSewa");
    });
    dialogView.findViewById(R.id.signUpKhalti).setOnClickListener(v -> {
      // An empty key means no matching gateway entry was found or the JSON could not be parsed. In
      // that case a generic error toast appears instead of the sign-up screen.
      String signUpKey = getKhaltiSignUpKey();
      if(signUpKey.equalsIgnoreCase("")){
        Utilities.CustomToast.somethingWentWrongToast();
      }else{
        Intent intent = new Intent(AccountDetailedView.this, KhaltiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("signup_key", signUpKey);
        intent.putExtras(bundle);
        startActivity(intent);
      }
    });

  
    ((View) dialogView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    bottomSheetDialog.show();
  }
  
  
  /**
   * Each gateway option is hidden unless its preference flag is true. A missing flag counts as
   * false, so an option shows only when explicitly enabled.
   */
  private void showHideSdkPaymentOption(View view){
    boolean imeSdk = sharedPreferences.getBoolean("ime_pay_sdk", false);
    boolean khaltiSdk = sharedPreferences.getBoolean("khalti_sdk", false);
    boolean esewaSdk = sharedPreferences.getBoolean("esewa_sdk", false);
    
    if(!imeSdk){
      view.findViewById(R.id.imePay).setVisibility(View.GONE);
    }
    
    if(!khaltiSdk){
      view.findViewById(R.id.khaltiWalletCard).setVisibility(View.GONE);
      view.findViewById(R.id.kbMobileBanking).setVisibility(View.GONE);
      view.findViewById(R.id.kbEBanking).setVisibility(View.GONE);
      view.findViewById(R.id.kbCIPS).setVisibility(View.GONE);
      view.findViewById(R.id.kbSCT).setVisibility(View.GONE);
    }else{
      handleKhaltiMultiplePaymentOption(view);
    }
    
    if(!esewaSdk){
      view.findViewById(R.id.eSewa).setVisibility(View.GONE);
    }
    
    
  }
  
  private void handleKhaltiMultiplePaymentOption(View view){
  }
  
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Caps the value at 9999999 and formats it with a US-locale pattern, which gives a '.'
   * separator, at most two decimals and no trailing zeros. For example "12345678" becomes
   * "9999999", "950.0" becomes "950" and "1234.5" stays "1234.5".
   */
  public static String formatAmountV2(String amount) {
    double dAmount = Double.parseDouble(amount);
    if (dAmount > 9999999) {
      amount = "9999999";
    }
    DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
    formatter.applyPattern("#######.##");
    return formatter.format(Double.parseDouble(amount));
  }
  
  //method to handle activity result from other paying apps
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
    if (requestCode == PaymentUsingEsewa.REQUEST_CODE_PAYMENT_E_SEWA) {
      if (resultCode == Activity.RESULT_OK) {
        data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
        navigateOnPaymentSuccess();
      } else if (resultCode == Activity.RESULT_CANCELED) {
        Toast.makeText(this, "Canceled By User", Toast.LENGTH_SHORT).show();
      } else if (resultCode == 2) {
        String result = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
      }
    }
  }
  
  /**
   * Registers the payment with the server to get a merchant reference, then passes the server's
   * data to the gateway-specific step. Nothing is sent without a network connection.
   */
  private void callVedaServerBeforeInitiatePaymentForReferenceNumber(String paymentType, String gateWayName){
    if (new Utilities(AccountDetailedView.this).hasInternetConnection()) {
  
      final ProgressDialog pd = ProgressDialog.show(AccountDetailedView.this, "", "Loading. Please wait...", true);
      pd.show();
  
      double baseAmount  = Double.parseDouble(payingAmountInput.getText().toString());
      // The amount is sent in hundredths as a whole number: 950.5 becomes 95050. The long cast
      // drops anything past two decimals.
      long   totalAmount = (long) (baseAmount * 100);
  
      new AccountJsonV2(AccountDetailedView.this).initiateEPayment(studentID, String.valueOf(totalAmount), gateWayName, (success, data, message) -> {
        if (success) {
          try {
            // A failure to dismiss the progress dialog is only logged, so the payment step still
            // runs.
            pd.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
          try {
            // get reference no. from veda server and process accordingly
            processSdkPaymentAfterGettingReferenceNumber(paymentType, data);
          } catch (Exception e) {
            e.printStackTrace();
            Utilities.CustomToast.parsingErrorToast();
          }
        } else {
          try {
            pd.dismiss();
          } catch (Exception e) {
            e.printStackTrace();
          }
          Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
        }
      });
    }else{
      Utilities.CustomToast.networkErrorToast();
    }
  }
  
  /**
   * Maps the chosen option to a gateway helper: the five wallet-gateway types go to
   * getKhaltiSdkInformation and ESEWA goes to getEsewaSdkInformation.
   */
  private void processSdkPaymentAfterGettingReferenceNumber(String paymentType, String data){
    switch (paymentType){
      case "Khalti":
      case "M-Banking":
      case "E-Banking":
      case "CIPS":
      case "SCT":
              getKhaltiSdkInformation(paymentType, data);
              break;
              
      case "ESEWA":
              getEsewaSdkInformation(data);
              break;
              
    }
  }
  
  /**
   * Builds the merchant remarks and reference from the server data, then finds the wallet
   * gateway's entry in the intent's gateway JSON. It starts a payment with that entry's merchant
   * key for each matching entry, comparing names case-insensitively. JSON errors are logged and
   * start no payment.
   */
  private void getKhaltiSdkInformation(String paymentType, String data){
    try {
  
      JSONObject dataObject = new JSONObject(data);
  
      final HashMap<String, Object> requestParams = new HashMap<>();
      requestParams.put("merchant_remarks", kpgRemarks.getText().toString());
      requestParams.put("merchant_reference", dataObject.getString("merchant_reference_id"));
  
      String        pgDetailString = getIntent().getStringExtra("paymentGateWayDetails");
      JSONArray     jsonArray      = new JSONArray(pgDetailString);
  
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
    
        if(jsonObject.getString("gateway").equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")){
          String merchant_key = jsonObject.getString("merchant_key");

          new PaymentUsingKhalti(this, AccountDetailedView.this, merchant_key, data).onPaymentInitializeSuccessOnVedaServer(paymentType, payingAmountInput, requestParams);
        }
        
      }
  
    }catch (JSONException e){
      e.printStackTrace();
    }
  }
  
  /**
   * Returns the sign-up key of the last matching wallet gateway entry. It returns an empty string
   * if there is no match or the JSON fails to parse.
   */
  private String getKhaltiSignUpKey(){
    String signUpKey = "";
    try {
  
      String pgDetailString = getIntent().getStringExtra("paymentGateWayDetails");
      JSONArray jsonArray      = new JSONArray(pgDetailString);
  
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
    
        if(jsonObject.getString("gateway").equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")){
          signUpKey = jsonObject.getString("signup_key");
        }
        
      }
  
    }catch (JSONException e){
      e.printStackTrace();
    }
    return signUpKey;
  }
  
  private void getEsewaSdkInformation(String data){
    try {
      
      String username = sharedPreferences.getString("student_username", "");
      String paymentReason = "Pay With Veda - " + username;
      // This local shadows the field and carries the typed amount, not the computed total, so the
      // user's own figure is what gets charged.
      String totalAmountToPay = payingAmountInput.getText().toString();
      
      String pgDetailString = getIntent().getStringExtra("paymentGateWayDetails");
      JSONArray     jsonArray      = new JSONArray(pgDetailString);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jsonObject = jsonArray.getJSONObject(i);
        
        // The server data is parsed inside the loop, so a malformed reference is only detected
        // once a matching eSewa entry is found. The payment reason combines a fixed prefix with
        // the stored student username.
        if(jsonObject.getString("gateway").equalsIgnoreCase("eSewa")){
          String clientID = jsonObject.getString("client_id");
          String secretKey = jsonObject.getString("client_secret");
          
          JSONObject dataObject = new JSONObject(data);
  
          new PaymentUsingEsewa(this, AccountDetailedView.this).initESewaSdk(clientID,
              secretKey,
              totalAmountToPay,
              paymentReason,
              dataObject.getString("merchant_reference_id"),
              canTakePayment);
        }
      }
      
    }catch (JSONException e){
      e.printStackTrace();
    }
  }

  /**
   * Returns RESULT_OK with an empty intent to the caller and closes the screen. Both eSewa success
   * and a confirmed server post end here.
   */
  private void navigateOnPaymentSuccess() {
  
    Intent returnIntent = new Intent();
    setResult(Activity.RESULT_OK, returnIntent);
    finish();
  }
  
  /**
   * Reports a completed gateway payment to the server. The activity finishes only if the server
   * call succeeds, and a failed call leaves the screen open with no message.
   */
  private void postSuccessfulPayment(JSONObject paymentResponseJsonObject, String gateWayName, String paymentMethod) {
    String canPull;
    
    // A positive due amount is passed as given, so 1000 gives "1000". An advance balance such as
    // -200 gives "0".
    if (Double.parseDouble(dueAmount) > 0) {
      canPull = dueAmount;
    } else {
      canPull = "0";
    }
  
    new AccountJsonV2(AccountDetailedView.this).postSuccessfulPayment(studentID,
        paymentResponseJsonObject,
        gateWayName,
        paymentMethod,
        canTakePayment,
        canPull, (success, data, message) -> {
          if (success) {
            navigateOnPaymentSuccess();
          }
        });
  }
  
  /**
   * Forwards a wallet payment result to the server under the fixed gateway name used in the
   * chooser, together with the payment method reported by the helper.
   */
  @Override
  public void onKhaltiPaymentSuccess(JSONObject khaltiResponseJsonObject, String paymentMethod) {
    postSuccessfulPayment(khaltiResponseJsonObject, "Khalti Digital Wallet and Payment Gateway", paymentMethod);
  }
  
  @Override
  public void onKhaltiPaymentError(String error) {

  }
}
