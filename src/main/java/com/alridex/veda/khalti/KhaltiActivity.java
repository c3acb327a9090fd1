/*
 * Sign-up with Khalti, opened from the payment options with the school's "signup_key". Khalti's
 * sign-up is not part of this build, so it ends at once, not completed (RESULT_CANCELED).
 */
package com.alridex.veda.khalti;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class KhaltiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String signUpKey = getIntent().getStringExtra("signup_key");
        Log.d("KHALTI", "sign up with key " + signUpKey + " not completed: no Khalti SDK");
        Toast.makeText(this, "Canceled", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
