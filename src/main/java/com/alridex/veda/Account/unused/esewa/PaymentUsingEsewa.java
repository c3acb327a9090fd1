/*
 * Fee payment through eSewa. The eSewa SDK is not part of this build, so the payment it would take
 * is reported as not completed: the paying activity gets RESULT_CANCELED for
 * REQUEST_CODE_PAYMENT_E_SEWA in onActivityResult, as when the user cancels in the SDK.
 */
package com.alridex.veda.Account.unused.esewa;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
        Log.d("ESEWA", "payment of " + amount + " for " + paymentReason + " (" + merchantReferenceId
                + ") not completed: no eSewa SDK in " + context.getPackageName());
        PendingIntent result = activity.createPendingResult(REQUEST_CODE_PAYMENT_E_SEWA, new Intent(),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        if (result == null) {
            return;
        }
        try {
            result.send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
