/*
 * Fee payment through eSewa: starts the eSewa SDK's checkout screen for REQUEST_CODE_PAYMENT_E_SEWA with the
 * payment; its answer comes back to the paying activity's onActivityResult (the SDK stand-in answers
 * RESULT_CANCELED, as when the user cancels).
 */
package com.alridex.veda.Account.unused.esewa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.esewa.android.sdk.payment.ESewaPaymentActivity;

public class PaymentUsingEsewa {

    public static final int REQUEST_CODE_PAYMENT_E_SEWA = 2003;

    private final Context context;
    private final Activity activity;

    public PaymentUsingEsewa(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void initESewaSdk(String clientId, String secretKey, String amount, String paymentReason,
                             String merchantReferenceId, String canTakePayment) {
        Intent intent = new Intent(context, ESewaPaymentActivity.class);
        intent.putExtra("client_id", clientId);
        intent.putExtra("amount", amount);
        intent.putExtra("product_name", paymentReason);
        intent.putExtra("product_id", merchantReferenceId);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT_E_SEWA);
    }
}
