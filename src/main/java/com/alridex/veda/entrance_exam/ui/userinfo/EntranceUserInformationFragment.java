/*
 * Shows the logged-in student's details and chooses between a start-exam panel and a view-results
 * panel, based on the login model passed in its arguments. onViewCreated sets up the toolbar,
 * finds two ViewStubs and reads the model. It then derives two flags in validateStateForView and
 * shows the start view, which inflates its stub once and fills in the student fields. Start
 * launches the exam activity with the access token, and View Results swaps to the second stub,
 * which holds a WebView.
 */
package com.alridex.veda.entrance_exam.ui.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.entrance_exam.ui.exam.EntranceExamBaseActivity;
import com.alridex.veda.entrance_exam.ui.login.EntranceLoginModel;

public class EntranceUserInformationFragment extends Fragment {

    ViewStub startEntranceVS;
    ViewStub showResultVS;

    View startEntranceView;
    View showResultView;
    TextView studentName;
    TextView studentEmail;
    TextView studentContactNo;
    TextView studentRegistrationNumber;
    Button startExam;
    Button viewResults;
    WebView webview;

    String primaryColor;
    Toolbar toolbar;
    EntranceLoginModel entranceLoginModel;
    boolean isUserAttendEntranceExam = false;
    boolean canUserViewResult = false;

    LinearLayout startExamView;
    LinearLayout showResultLl;

    /**
     * The model is stored under "userInfo", the same key onViewCreated reads back. It therefore
     * survives fragment recreation along with the arguments.
     */
    public static EntranceUserInformationFragment newInstance(EntranceLoginModel entranceLoginModel) {
        Bundle args = new Bundle();
        args.putSerializable("userInfo", entranceLoginModel);
        EntranceUserInformationFragment fragment = new EntranceUserInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_entrance_user_information, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setToolBar also finds the stubs, and the flags must be computed before
        // showStartEntranceView reads them.
        setToolBar(view);
        entranceLoginModel = (EntranceLoginModel) getArguments().getSerializable("userInfo");
        validateStateForView();
        showStartEntranceView();
    }

    private void setToolBar(View view) {
        // Uses the same preference key and black default as the login activity, so both screens
        // share one colour.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("primaryColor",
                        "#000000");
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            getActivity().setTitle("Entrance Exam");
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
        initializeViews(view);

    }

    public void initializeViews(View view) {
        startEntranceVS = view.findViewById(R.id.startEntranceView);
        showResultVS = view.findViewById(R.id.showResultView);
    }

    private void showStartEntranceView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (startEntranceView == null) {
            startEntranceView = startEntranceVS.inflate();
            initStartEntranceView();
        }
        toolbar.setVisibility(View.VISIBLE);
        setUserInformationOnLoginValidate();
        // After inflation, setVisibility on a stub applies to the layout it inflated.
        startEntranceVS.setVisibility(View.VISIBLE);
        showResultVS.setVisibility(View.GONE);

        // canUserViewResult takes priority: it shows the results panel and hides start.
        // isUserAttendEntranceExam on its own shows start. If neither flag is set, which happens
        // when no model was passed, both panels stay hidden.
        if (isUserAttendEntranceExam || canUserViewResult) {
            if (canUserViewResult) {
                startExamView.setVisibility(View.GONE);
                showResultLl.setVisibility(View.VISIBLE);
            } else {
                startExamView.setVisibility(View.VISIBLE);
                showResultLl.setVisibility(View.GONE);
            }
        } else {
            startExamView.setVisibility(View.GONE);
            showResultLl.setVisibility(View.GONE);
        }
    }

    private void showResultsView() {
        if (showResultView == null) {
            showResultView = showResultVS.inflate();
            initResultsView();
        }
        toolbar.setVisibility(View.VISIBLE);
        startEntranceVS.setVisibility(View.GONE);
        showResultVS.setVisibility(View.VISIBLE);
    }

    private void initStartEntranceView() {
        startExam = startEntranceView.findViewById(R.id.startExam);
        studentName = startEntranceView.findViewById(R.id.studentName);
        studentEmail = startEntranceView.findViewById(R.id.studentEmail);
        studentContactNo = startEntranceView.findViewById(R.id.studentContactNo);
        studentRegistrationNumber = startEntranceView.findViewById(R.id.studentRegistrationNumber);
        viewResults = startEntranceView.findViewById(R.id.viewResults);
        startExamView = startEntranceView.findViewById(R.id.startExamView);
        showResultLl = startEntranceView.findViewById(R.id.showResultView);
    }

    private void setUserInformationOnLoginValidate() {
        // Fields come straight from the model. A null value shows as empty text for the name and
        // as "null" after the labels.
        studentName.setText(entranceLoginModel.getName());
        studentEmail.setText("Email : " + entranceLoginModel.getEmail());
        studentContactNo.setText("Contact No. : " + entranceLoginModel.getContactNo());
        studentRegistrationNumber.setText("Registration No. : " + entranceLoginModel.getRegistrationNo());

        // Listeners are set again each time this runs, replacing the earlier ones.
        startExam.setOnClickListener(v -> {
            Intent introIntent = new Intent(requireContext(), EntranceExamBaseActivity.class);
            // The exam activity receives the access token under "userToken".
            introIntent.putExtra("userToken", entranceLoginModel.getAccessToken());
            startActivity(introIntent);
        });


        viewResults.setOnClickListener(v -> {
            showResultsView();
        });
    }

    private void initResultsView() {
        webview = showResultView.findViewById(R.id.webview);
    }

    /**
     * Example: attempt "2", can_retake_exam "0" and result_disabled 0 give canUserViewResult true.
     * result_disabled 1, can_retake_exam "1" or attempt "0" give isUserAttendEntranceExam true
     * instead. Both strings go through Integer.parseInt, so non-numeric text throws
     * NumberFormatException. A null model leaves both flags unchanged.
     */
    private void validateStateForView() {
        if (entranceLoginModel != null) {
            if ((Integer.parseInt(entranceLoginModel.getAttempt()) > 0) &&
                    (Integer.parseInt(entranceLoginModel.getCanRetakeExam()) == 0)&&
                    (entranceLoginModel.getResultDisabled() == 0)) {
                isUserAttendEntranceExam = false;
                canUserViewResult = true;
            } else {
                isUserAttendEntranceExam = true;
                canUserViewResult = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the flags from the stored model. The panels change only when
        // showStartEntranceView runs again.
        validateStateForView();

        if (startEntranceView != null)
        if (startEntranceView.getVisibility() == View.VISIBLE) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (startEntranceView != null && startEntranceView.getVisibility() == View.VISIBLE) {
            unRegisterStartTimerAlarm();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterStartTimerAlarm();
    }

    private void unRegisterStartTimerAlarm() {

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Hands off to the activity's back handling, which pops the "entrance_info" entry and
        // returns to the login form.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
