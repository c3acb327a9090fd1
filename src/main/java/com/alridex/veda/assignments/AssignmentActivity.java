/*
 * The "Assignment / project work" screen, opened from the Menu and from an assignment push: a
 * toolbar over AssignmentFragment, which lists the assignments (typeNotesOrAssignment
 * "assignments"). The list's rows open AssignmentSubmitActivity for result 223 from this activity,
 * so results are handed on to the fragment, which updates the row that was submitted.
 */
package com.alridex.veda.assignments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.assignments.fragments.AssignmentFragment;
import com.alridex.veda.helper.BaseAppCompatActivity;

public class AssignmentActivity extends BaseAppCompatActivity {

    private AssignmentFragment assignmentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String primaryColor = prefs.getString("primaryColor", "");
        setStatusBar(primaryColor);
        Toolbar toolbar = findViewById(R.id.assignmentToolbar);
        configureToolbar(toolbar, getResources().getString(R.string.menu_assignment_project_work), primaryColor);

        if (savedInstanceState == null) {
            assignmentFragment = new AssignmentFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.assignmentFragmentContainer, assignmentFragment)
                    .commit();
        } else {
            assignmentFragment = (AssignmentFragment) getSupportFragmentManager().findFragmentById(R.id.assignmentFragmentContainer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (assignmentFragment != null) {
            assignmentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
