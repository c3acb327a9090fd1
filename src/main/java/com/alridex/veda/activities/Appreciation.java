/*
 * Lists the appreciation entries, each with its replies, and lets a logged-in user send a new one.
 * getAppreciationList fetches the list through AppreciationListJson when online and caches the raw
 * response under SharedPreferenceConstants.appreciation; when offline it reads that cache instead.
 * Either way, getFeedbackFromJson parses the text into appreciationList, and setLayoutVisibility
 * chooses between the list and the placeholder. A menu item opens a form that posts through
 * ComplainSenderJson with the "feedback" type and reloads the list on success. The primary color
 * from preferences styles the bars, form and button, and a local broadcast receiver shows
 * notifications as dialogs.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.appreciation.AppreciationRecycleViewAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.json.AppreciationListJson;
import com.alridex.veda.json.ComplainSenderJson;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Appreciation extends AppCompatActivity {

    /**
     * Shared by reference with the adapter. Its contents are replaced in one step, and only after
     * a whole parse succeeds.
     */
    final List<Complaint> appreciationList = new ArrayList<>();
    private AppreciationRecycleViewAdapter appreciationRecycleViewAdapter;
    private RecyclerView rvAppreciation;
    private SharedPreferences prefs;
    /**
     * identifier keeps its empty default unless the launching intent carries extras, in which case
     * it takes the "identifier" extra.
     */
    private String primaryColor, identifier = "";
    private Toolbar  toolbar;
    private RelativeLayout no_data_placeholder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_feedback);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The color must be read before setStatusBarColor and configureToolbar, which both parse
        // it.
        getThemeColor();
        setStatusBarColor();
        initializeViews();
        configureToolbar();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            identifier = extras.getString("identifier");
        }
        // Called after initializeViews because both the network callback and the offline cache
        // path touch rvAppreciation and the placeholder.
        getAppreciationList();
    }


    @Override
    protected void onResume() {
        // Null until the first successful parse. After that, this redraws the rows from the
        // current list each time the screen returns.
        if (appreciationRecycleViewAdapter != null) {
            appreciationRecycleViewAdapter.notifyDataSetChanged();
        }
        // Attached again on every resume, for broadcasts whose action is "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    private void getAppreciationList() {
        if (new Utilities(this).hasInternetConnection()) {
            String appUserId = prefs.getString("app_user_id", "");
            String publicKey = prefs.getString("publicKey", "");
            String deviceToken = prefs.getString("device_token", "");

            // Only a result of "true" is acted on. Any other result leaves the screen as it was.
            new AppreciationListJson().requestAppreciationList(deviceToken, appUserId, publicKey, (result, message) -> {

                if (result.equals("true")) {
                    // The flow continues after this call: the "logout" text is cached and parsed
                    // like any response. It is not a JSON object, so getFeedbackFromJson catches
                    // the exception and the list stays as it was.
                    if (message.equalsIgnoreCase("logout")) {
                        new UserUtil().removeUnauthorizedLogin(Appreciation.this);
                    }
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString(SharedPreferenceConstants.appreciation, message);
                    edit.apply();

                    getFeedbackFromJson(message);
                    setLayoutVisibility();
                }
            });
        } else {
            // Offline with no cache does nothing, so both views keep whatever visibility the
            // layout gave them.
            if (prefs.contains(SharedPreferenceConstants.appreciation)) {
                getFeedbackFromJson(
                        prefs.getString(SharedPreferenceConstants.appreciation, ""));
                setLayoutVisibility();
            }
        }
    }

    private void setLayoutVisibility() {
        // Decided by list size alone: one or more entries shows the recycler, and zero fills the
        // shared placeholder with an appreciation-specific image and texts.
        if (appreciationList.size() > 0) {
            rvAppreciation.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);

        } else {
            rvAppreciation.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);

            ImageView imageViewPh = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(imageViewPh);
            TextView textView0 = no_data_placeholder.findViewById(R.id.no_data_header);
            textView0.setText(R.string.no_appreciations_ph_title);

            TextView textView1 = no_data_placeholder.findViewById(R.id.no_data_footer);
            textView1.setText(R.string.no_appreciations_ph_message);
        }
    }

    /**
     * Expects a JSON object whose status is "true" and whose message is an array of entries. Each
     * entry has id, feedback_title, feedback_msg, added_date, name, image, section and
     * reply_count, plus a reply array of added_date, reply_by and reply_message. Any other status
     * yields an empty list, which shows the placeholder.
     */
    private void getFeedbackFromJson(String message) {
        HashMap<Complaint, List<Reply>> map = new HashMap<>();
        List<Reply> mReplyList ;
        try {

            // Entries are collected in this local list first. A JSONException partway through
            // therefore leaves appreciationList and the attached adapter untouched.
            List<Complaint> mComplainList = new ArrayList<>();
            JSONObject mainObject = new JSONObject(message);

            String status_text = mainObject.getString("status");
            if (status_text.equals("true")) {
                JSONArray jsonArray = mainObject.getJSONArray("message");
                for (int loop = 0; loop < jsonArray.length(); loop++) {
                    JSONObject c = jsonArray.getJSONObject(loop);
                    Complaint complaint = new Complaint();
                    complaint.setId(c.getString("id"));
                    complaint.setTitle(c.getString("feedback_title"));
                    complaint.setDescription(c.getString("feedback_msg"));
                    complaint.setDate(c.getString("added_date"));
                    complaint.setName(c.getString("name"));
                    complaint.setImage(c.getString("image"));
                    complaint.setSection(c.getString("section"));
                    complaint.setReplyCount(c.getString("reply_count"));

                    // Each entry gets a fresh reply list. A missing key in any reply aborts the
                    // whole parse, not just this entry.
                    JSONArray replyArray = c.getJSONArray("reply");
                    mReplyList = new ArrayList<>();
                    for (int i = 0; i < replyArray.length(); i++) {
                        JSONObject subReply = replyArray.getJSONObject(i);

                        Reply reply = new Reply();
                        reply.setReplyAddedDate(subReply.getString("added_date"));
                        reply.setReplyBy(subReply.getString("reply_by"));
                        reply.setReplyMessage(subReply.getString("reply_message"));

                        mReplyList.add(reply);
                        map.put(complaint, mReplyList);
                    }
                    if (replyArray.length() == 0){
                        complaint.setReplyCount(c.getString("reply_count"));
                        map.put(complaint, mReplyList);
                    }
                    mComplainList.add(complaint);
                }
            }
            appreciationList.clear();
            appreciationList.addAll(mComplainList);

            // A new adapter is attached on every successful parse, bound to appreciationList, the
            // theme color and the "feedback" type.
            appreciationRecycleViewAdapter = new AppreciationRecycleViewAdapter(appreciationList, Appreciation.this, primaryColor, "feedback");
            rvAppreciation.setAdapter(appreciationRecycleViewAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getThemeColor() {
        primaryColor = prefs.getString("primaryColor", "");
    }

    private void setStatusBarColor() {
        getWindow().setStatusBarColor(Color.HSVToColor(
                (new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor())));
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // The title and toolbar color are set only when setSupportActionBar produced an action
        // bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getResources().getString(R.string.appreciation));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Returning true shows this menu. Its newAppreciation item is handled in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_new_appreciation_student, menu);
        return true;
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.appreciationToolbar);
        
        rvAppreciation = findViewById(R.id.rvAppreciation);
        // A vertical list with equal spacing between rows. It is set up once here, because the
        // adapter is replaced on every parse.
        rvAppreciation.setLayoutManager(new LinearLayoutManager(this));
        rvAppreciation.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.newAppreciation:
                newAppreciationDialog();
                break;

            default:
                break;
        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is also removed in onPause, so both pause and stop detach it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Shows each matching local broadcast as a dialog built from its "title" and "message" extras,
     * unless the activity is finishing. The dialog closes itself when its button is pressed.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Appreciation.this, R.style.CustomAlertDialog_Notification);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialogInterface, i) -> {
                });
                builder.create().show();
            }
        }
    };

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Builds the new-appreciation form as an AlertDialog, with title and description fields and a
     * submit button tinted with the primary color.
     */
    private void newAppreciationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_new_feedback, null, false);
        builder.setView(view);

        TextView toolbar = view.findViewById(R.id.tvNewAppreciationTitle);
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        toolbar.setText(getResources().getString(R.string.add_new_appreciation));

        final Button btnSubmit = view.findViewById(R.id.btn_submit);
        btnSubmit.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);

        EditText edTitle = view.findViewById(R.id.txt_title);
        EditText edDescription = view.findViewById(R.id.txt_description);


        AlertDialog dialog = builder.create();

        btnSubmit.setOnClickListener(v -> {
            // Disabled at once to block repeat taps. It is re-enabled on every path: the failed
            // login check, the empty description check and the send callback.
            btnSubmit.setEnabled(false);
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences
                    (Appreciation.this);
            // Login is judged by a boolean whose key is "loggedIn" joined to the stored user name.
            // If that value is false or absent, the user is told to log in and nothing is sent.
            if (!sharedPrefs.getBoolean("loggedIn" + sharedPrefs.getString("userName", ""), false)) {
                btnSubmit.setEnabled(true);
                setAlertDialog(getResources().getString(R.string.loginToSendComplaint));
                return;
            }
            String title = edTitle.getText().toString();
            String description = edDescription.getText().toString();

            // Only the description is required, so an empty title is still sent.
            if (description.equals("")) {
                btnSubmit.setEnabled(true);
                setAlertDialog(getResources().getString(R.string.writeTitleAndMessage));
            } else {
                String app_id  = AppConstants.appId;
                String app_user_id = sharedPrefs.getString("app_user_id", "");
                String publicKey = sharedPrefs.getString("publicKey", "");

                // Stays up until the send callback runs, which dismisses it.
                ProgressDialog progressDialog = new ProgressDialog(Appreciation.this);
                progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(Appreciation.this, R.drawable.custom_progressbar));
                progressDialog.setMessage(getResources().getString(R.string.sendingFeedback));
                progressDialog.show();
                // No images are attached: the list passed to sendComplain is always empty.
                List<String> imageList = new ArrayList<>();
                new ComplainSenderJson(Appreciation.this).sendComplain("feedback", title, description, app_id, app_user_id, publicKey, imageList, (result, message) -> {
                    progressDialog.dismiss();
                    btnSubmit.setEnabled(true);
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(Appreciation.this);
                    // The server's message is rendered as HTML in the reply dialog.
                    builder1.setMessage(Html.fromHtml(message));
                    // Pressing OK closes both the reply dialog and the form whatever the result,
                    // so a failed send also closes the form. Only a "true" result reloads the list
                    // and empties the fields.
                    builder1.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> {
                        if (result.equals("true")) {
                            getAppreciationList();
                            edTitle.setText("");
                            edDescription.setText("");
                        }
                        dialog.dismiss();
                        dialogInterface.dismiss();
                    });
                    AlertDialog dialog1 = builder1.create();
                    dialog1.show();
                });
            }
        });

        // Asks for the soft keyboard to be shown as soon as the form opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * Shows a one-button message dialog, used for the login and empty-description warnings.
     */
    private void setAlertDialog(String alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Appreciation.this);
        builder.setMessage(alert);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }
}
