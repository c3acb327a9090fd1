/*
 * Shows the thank-you screen after submission; both its button and Back open the entrance info
 * screen instead of returning to the exam.
 */
package com.alridex.veda.entrance_exam.ui.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.entrance_exam.ui.login.EntranceExamInfoActivity;

public class EntranceExamThankYouActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_exam_thank_you);
        findViewById(R.id.goToLogin).setOnClickListener(v -> navigateToEntranceLoginPage());
    }

    @Override
    public void onBackPressed() {
        navigateToEntranceLoginPage();
    }

    private void navigateToEntranceLoginPage(){
        Intent intent = new Intent(EntranceExamThankYouActivity.this,
                EntranceExamInfoActivity.class);
        // With CLEAR_TOP, an info screen already in the task is brought forward and the activities
        // above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
