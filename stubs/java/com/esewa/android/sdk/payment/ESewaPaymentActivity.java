/*
 * Stands in for the eSewa SDK's checkout screen, which the app starts for a result. There is no eSewa here, so it
 * answers at once as when the user cancels: RESULT_CANCELED, without the payment confirmation extra.
 */
package com.esewa.android.sdk.payment;

import android.app.Activity;
import android.os.Bundle;

public class ESewaPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
