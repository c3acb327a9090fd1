/*
 * Shows one daily report as a list of subjects, opens a detail dialog for a tapped row, and lets
 * the parent send feedback on the report from a list footer. The report id, six per-subject string
 * lists and any existing feedback come in through the constructor, and are written to and read
 * back from the saved-instance bundle so they survive recreation. onCreateView inflates the layout
 * and finds the list, and onActivityCreated then builds the adapter, the row click handler and the
 * footer, so it needs that view to exist first. Feedback is posted through PdrFeedbackJson; a
 * progress dialog shows while it runs and the server's message appears in an alert when the
 * callback returns.
 */
package com.alridex.veda.school_meridian;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.school_meridian.Json.PdrFeedbackJson;
import com.alridex.veda.school_meridian.adapter.PdrAdapter;
import com.alridex.veda.school_meridian.interfaces.PdrFeedbackDataHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PDR_fragment extends Fragment {

    private View view;
    private ListView pdrListView;
    /**
     * The six lists are parallel: index i in each holds the values for the same subject, and a row
     * click reads all six at the clicked position, so each must have an entry for every row the
     * list shows.
     */
    private List<String> subjectList = new ArrayList<>();
    private List<String> homeworkList = new ArrayList<>();
    private List<String> chapterList = new ArrayList<>();
    private List<String> classActivityList = new ArrayList<>();
    private List<String> learningList = new ArrayList<>();
    private List<String> commentList = new ArrayList<>();

    private String pdrId;
    /**
     * Existing feedback text; an empty value means none was given yet, which makes the footer show
     * the input form instead of the text.
     */
    private String feedback;

    private SharedPreferences prefs;
    /**
     * Created anew on each send, so showpDialog and hidepDialog may only run after the send button
     * has set it.
     */
    private ProgressDialog pDialog;
    /**
     * Kept as a field so the send listener reads whatever is typed at the moment of the tap.
     */
    private EditText feedbackET;

    /**
     * No-argument constructor used when the fragment is recreated; the fields are then filled from
     * the saved bundle in onCreate.
     */
    public PDR_fragment() {
    }

    /**
     * Stores the caller's list objects themselves, not copies, so later changes by the caller show
     * up here.
     */
    @SuppressLint("ValidFragment")
    public PDR_fragment(String pdrId, List<String> subjectList, List<String> homeworkList, List<String> chapterList,
                        List<String> classActivityList, List<String> learningList, List<String> commentList,
                        String feedback) {
        this.pdrId = pdrId;
        this.subjectList = subjectList;
        this.homeworkList = homeworkList;
        this.chapterList = chapterList;
        this.classActivityList = classActivityList;
        this.learningList = learningList;
        this.commentList = commentList;
        this.feedback = feedback;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment receives a bundle; the keys match the ones written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            pdrId = savedInstanceState.getString("pdrId");
            feedback = savedInstanceState.getString("feedback", "");
            subjectList = savedInstanceState.getStringArrayList("subjectList");
            homeworkList = savedInstanceState.getStringArrayList("homeworkList");
            chapterList = savedInstanceState.getStringArrayList("chapterList");
            classActivityList = savedInstanceState.getStringArrayList("classActivityList");
            learningList = savedInstanceState.getStringArrayList("learningList");
            commentList = savedInstanceState.getStringArrayList("commentList");
        }
        // Turns a null feedback, for example one passed to the constructor, into an empty string
        // so the equals check in onActivityCreated never meets null.
        if (feedback == null) {
            feedback = "";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pdrId", pdrId);
        outState.putString("feedback", feedback);
        // Each list is copied into an ArrayList because putStringArrayList takes only that type,
        // and a null list is saved as an empty one.
        outState.putStringArrayList("subjectList", toArrayList(subjectList));
        outState.putStringArrayList("homeworkList", toArrayList(homeworkList));
        outState.putStringArrayList("chapterList", toArrayList(chapterList));
        outState.putStringArrayList("classActivityList", toArrayList(classActivityList));
        outState.putStringArrayList("learningList", toArrayList(learningList));
        outState.putStringArrayList("commentList", toArrayList(commentList));
    }

    private static ArrayList<String> toArrayList(List<String> list) {
        // Gives a fresh ArrayList, empty for null input, so none of the saved list keys holds
        // null.
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.meridian_fragment_pdr, container, false);
        initializeView();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These preferences supply the user id and public key sent with feedback.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The adapter gets only the subject and chapter lists; the other four are used only in the
        // detail dialog.
        PdrAdapter pdrAdapter = new PdrAdapter(getContext(), subjectList, chapterList);
        pdrListView.setAdapter(pdrAdapter);
        pdrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                configurePdrDetail(subjectList.get(position), homeworkList.get(position), chapterList.get(position),
                        classActivityList.get(position), learningList.get(position), commentList.get(position));

            }
        });


        // The footer is inflated against the list so its layout params suit a list row; it holds
        // both feedback layouts.
        View pdrFooter = LayoutInflater.from(getContext()).inflate(R.layout.pdr_footer, pdrListView, false);
        pdrListView.addFooterView(pdrFooter);
        LinearLayout displayFeedbackLayout = pdrFooter.findViewById(R.id.displayFeedbackLayout);
        LinearLayout addFeedbackLayout = pdrFooter.findViewById(R.id.addFeedbackLayout);
        ImageView sendBtn = pdrFooter.findViewById(R.id.sendBtn);
        TextView feedbackTV= pdrFooter.findViewById(R.id.feedbackTV);
         feedbackET= pdrFooter.findViewById(R.id.feedbackPdr);


        // Exactly one footer layout is visible: the input form when no feedback exists, otherwise
        // the stored text.
        if (feedback.equals("")) {
            displayFeedbackLayout.setVisibility(View.GONE);
            addFeedbackLayout.setVisibility(View.VISIBLE);

        } else {
            displayFeedbackLayout.setVisibility(View.VISIBLE);
            addFeedbackLayout.setVisibility(View.GONE);
            feedbackTV.setText(feedback);

        }

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message=feedbackET.getText().toString();
                // The connection is checked before any dialog or request is made; without one only
                // the no-connection alert appears and nothing is sent.
                boolean hasConnection = new Utilities(getContext()).hasInternetConnection();
                if (hasConnection) {
                    pDialog = new ProgressDialog(getContext());
                    pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), 2131231014));
                    pDialog.setMessage(getResources().getString(R.string.sendingFeedback));
                    showpDialog();
                    // Both values fall back to an empty string when the key is missing.
                    String appUserId = prefs.getString("app_user_id", "");
                    String publicKey = prefs.getString("publicKey", "");
                     // The request runs asynchronously; the holder's callback receives the raw
                     // response text.
                     new PdrFeedbackJson().sendPdrFeedback(appUserId, publicKey, pdrId, message, new PdrFeedbackDataHolder() {
                        @Override
                        public void setPdrFeedbackDataHolder(String response) {
                            // The progress dialog is closed first so it goes away even when
                            // parsing fails; invalid JSON or a missing message field is only
                            // logged, with no alert.
                            hidepDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String message= jsonObject.getString("message");
                                setAlertDialog(message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } else {
                    setAlertDialog(getResources().getString(R.string.noInternetConnection));
                }



            }
        });
    }

    private void initializeView() {
        pdrListView = view.findViewById(R.id.pdrList);
    }


    /**
     * Builds and shows a dialog with one row's six values; the popup is inflated with no parent
     * because setContentView places it in the dialog window.
     */
    private void configurePdrDetail(String subject, String homework, String chapter,
                                    String classActivity, String learning, String comment) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pdrPopUp = inflater.inflate(R.layout.meridian_pdr_popup_detail, null);
        Dialog pdrDialog = new Dialog(getContext(), R.style.pdrDialogTheme);
        // Adjust-resize lets the dialog window shrink when the soft keyboard opens.
        pdrDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView subjectDetailsTV = pdrPopUp.findViewById(R.id.subjectDetailsTV);
        TextView chapterDetailsTV = pdrPopUp.findViewById(R.id.chapterDetailsTV);
        TextView learningDetailsTV = pdrPopUp.findViewById(R.id.learningDetailsTV);
        TextView classActivityDetailsTV = pdrPopUp.findViewById(R.id.classActivityDetailsTV);
        TextView homeworkDetailsTV = pdrPopUp.findViewById(R.id.homeworkDetailsTV);
        TextView commentDetailsTV = pdrPopUp.findViewById(R.id.commentDetailsTV);
        subjectDetailsTV.setText(subject);
        chapterDetailsTV.setText(chapter);
        classActivityDetailsTV.setText(classActivity);
        learningDetailsTV.setText(learning);
        homeworkDetailsTV.setText(homework);
        commentDetailsTV.setText(comment);
        pdrDialog.setTitle(getResources().getString(R.string.parentsDailyReport));
        pdrDialog.setContentView(pdrPopUp);
        pdrDialog.show();

    }

    /**
     * Shows the message, converted by ParseHtml.fromHtml, in an alert whose single button just
     * dismisses it.
     */
    private void setAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(ParseHtml.fromHtml(message));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();


    }

    /**
     * Shows the progress dialog only if it is not already on screen, so repeated calls do nothing.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }

    }

    /**
     * Dismisses only a showing dialog, so calling it after the dialog is gone does nothing.
     */
    private void hidepDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }


}
