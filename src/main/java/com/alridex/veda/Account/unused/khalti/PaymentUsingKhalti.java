/*
 * Fee payment through Khalti (wallet, mobile and e-banking, CIPS, SCT) once the school's server has
 * given the payment its reference. The Khalti SDK is not part of this build, so the payment is
 * reported to the caller's callback as not completed, after the message the SDK's checkout would show.
 */
package com.alridex.veda.Account.unused.khalti;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;

import java.util.HashMap;

public class PaymentUsingKhalti {

    private final Context context;
    private final PaymentFeeFromSdkCallback paymentFeeFromSdkCallback;
    private final String merchantKey;
    private final String data;

    public PaymentUsingKhalti(Context context, PaymentFeeFromSdkCallback paymentFeeFromSdkCallback,
                              String merchantKey, String data) {
        this.context = context;
        this.paymentFeeFromSdkCallback = paymentFeeFromSdkCallback;
        this.merchantKey = merchantKey;
        this.data = data;
    }

    public void onPaymentInitializeSuccessOnVedaServer(String paymentType, EditText payingAmountInput,
                                                       HashMap<String, Object> requestParams) {
        Log.d("KHALTI", paymentType + " payment of " + payingAmountInput.getText() + " for "
                + requestParams.get("merchant_reference") + " not completed: no Khalti SDK in "
                + context.getPackageName());
        Toast.makeText(context, "Khalti: payment not completed", Toast.LENGTH_SHORT).show();
        paymentFeeFromSdkCallback.onKhaltiPaymentError("Payment cancelled");
    }
}
