/*
 * Shows one complaint or appreciation thread with its replies and lets the user post a new reply.
 * onCreate reads the item's fields from the launching intent, builds the list adapter, adds a
 * header made from those fields, then asks the server for existing replies and appends each one as
 * a child when the callback returns. When a send succeeds, the reply is added locally with the
 * saved user name and an empty date, and the list is not reloaded. prepareReplyListView must run
 * before setHeaderData and before either callback, because both use the adapter it creates.
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.ReplyRecyclerAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.ReplyDataHolder;
import com.alridex.veda.interfaces.SendReplyDataHolder;
import com.alridex.veda.json.GetReplyList;
import com.alridex.veda.json.SendReplyJson;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.ImageSuggestionModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reply extends AppCompatActivity {

    //hooks to xml
    private Toolbar toolbar;
    private RecyclerView replyListView;
    private EditText replyET;
    private ImageView sendIV;
    private LinearLayout parent;

    //for storing to shared preferences
    private SharedPreferences preferences;

    //for primary color
    private String primaryColor;

    /**
     * Holds the header item followed by reply items, and is created in prepareReplyListView.
     */
    private ReplyRecyclerAdapter adapter;

    /**
     * Chooses the screen title, whether images are attached to the header, and which failure
     * message a send shows.
     */
    private String type;
    /**
     * Starts empty and is replaced only for complaint threads, so appreciation headers are built
     * with no images.
     */
    List<ImageSuggestionModel> imageSuggestionModelList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before setStatusBarColor and configureToolbar, which both parse this value as a
        // color.
        primaryColor = preferences.getString("primaryColor", "");
        setStatusBarColor();

        initializeViews();
        configureToolbar();

        String id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");    //type can be complaint/appreciation

        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("message");
        String postedBy = getIntent().getStringExtra("addedBy");
        String date = getIntent().getStringExtra("date");
        String userImage = getIntent().getStringExtra("userThumb");


        //list related stuff
        prepareReplyListView();

        // Only complaint threads carry images, which arrive as a serializable extra.
        if(type.equals("complaint")){
            setTitle(getResources().getString(R.string.complaintDetail));
            imageSuggestionModelList= (List<ImageSuggestionModel>) getIntent().getSerializableExtra("images");
        }else {
            setTitle(getResources().getString(R.string.appreciationDetail));
        }

        // The header is added before the server fetch, so it stays above every reply that is
        // appended later.
        setHeaderData(title, description, postedBy, date, userImage,imageSuggestionModelList);
        showKeyBoard();

        String userId = preferences.getString("app_user_id", "");
        String publicKey = preferences.getString("publicKey", "");
        //fetches data from server
        new GetReplyList().getReplyListFromServer(userId, publicKey, id, type, new ReplyDataHolder() {
            @Override
            public void setReplyDataHolder(String json_reply_list) {
                // Every reply is appended first and the list is refreshed once afterwards, because
                // getReplyListFromJson does not notify the adapter itself.
                getReplyListFromJson(json_reply_list);
                adapter.notifyDataSetChanged();
            }
        });

        // Resets the stored push notification id to "default" once the thread is opened.
        resetNotificationId();

        sendIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored, but text made only of spaces is still sent.
                if(!replyET.getText().toString().equals("")){
                    String userId = preferences.getString("app_user_id", "");
                    String publicKey = preferences.getString("publicKey", "");
                    String message = replyET.getText().toString();
                    // Kept in a final copy because the callback's own message parameter hides the
                    // outer variable inside the callback.
                    final String sentMessage = message;

                    SendReplyDataHolder sendReplyDataHolder = new SendReplyDataHolder() {
                        @Override
                        public void setSendReplyDataHolder(String status, String message) {
                            // Success is a match with the exact string "true".
                            if (status.equals("true")) {
                                com.alridex.veda.model.Reply reply = new com.alridex.veda.model.Reply();
                                reply.setReplyBy(preferences.getString("name", ""));
                                reply.setReplyMessage(sentMessage);
                                // The local entry has no server date, so its date is left blank.
                                reply.setReplyAddedDate("");
                                adapter.addChild(reply);
                                adapter.notifyDataSetChanged();
                                // The input is cleared only on success, so text from a failed send
                                // stays in the box and can be sent again.
                                replyET.setText("");
                            } else {
                                if (type.equals("complaint"))
                                    Snackbar.make(parent, getResources().getString(R.string.sendingComplaintFailed), Snackbar.LENGTH_SHORT).show();
                                else
                                    Snackbar.make(parent, getResources().getString(R.string.sendingAppreciationFailed), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    };

                    new SendReplyJson().sendReply(userId, publicKey, message, id, type, sendReplyDataHolder);
                    // The keyboard is hidden as soon as the request starts, without waiting for
                    // the response.
                    hideKeyBoard();
                }
            }
        });
    }

    /**
     * Wraps the thread's own fields in a Complaint object, used for appreciations as well, and
     * adds it as the adapter's header. The image list is attached only when the type matches
     * "complaint" ignoring case, so for any other type it is dropped even if it is not empty.
     */
    private void setHeaderData(String title, String description, String postedBy, String date, String userImage,  List<ImageSuggestionModel> imageSuggestionModelList) {
        Complaint complaint = new Complaint();
        complaint.setTitle(title);
        complaint.setDescription(description);
        complaint.setName(postedBy);
        complaint.setDate(date);
        complaint.setImage(userImage);
        if(type.equalsIgnoreCase("complaint")){
            complaint.setImageSuggestionModelList(imageSuggestionModelList);
        }
        adapter.addHeader(complaint);
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.replyToolbar);
        replyListView = findViewById(R.id.replyListView);
        replyET = findViewById(R.id.replyET);
        sendIV = findViewById(R.id.sendBtn);
        parent = findViewById(R.id.activity_reply);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // The toolbar color is set only when the support action bar was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            //to set color of toolbar
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void setStatusBarColor() {
        // ColorGenerator works from the parsed primary color, and its dark variant comes back as
        // HSV values that Color.HSVToColor turns into the status bar color.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        int finalColor = Color.HSVToColor(colorGenerator.generateDarkColor());
        getWindow().setStatusBarColor(finalColor);
    }

    private void prepareReplyListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        replyListView.setLayoutManager(linearLayoutManager);
        replyListView.setHasFixedSize(true);

        adapter = new ReplyRecyclerAdapter(this);
        replyListView.setAdapter(adapter);
        // Scrolls to whatever the adapter holds when it is created, and replies added later do not
        // trigger a scroll.
        replyListView.scrollToPosition(adapter.dataList.size() - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button hides the keyboard and closes the screen, and the event is still passed
        // on to the superclass.
        if(item.getItemId() == android.R.id.home){
            hideKeyBoard();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects a root object whose "status" is "true" and whose "message" array holds objects with
     * reply_message, reply_by and added_date. Any other status adds nothing. A JSONException stops
     * the loop at the bad entry, while entries added before it stay in the adapter.
     */
    private void getReplyListFromJson(String reply_list_json) {
        try {
            JSONObject rootObj = new JSONObject(reply_list_json);
            if (rootObj.getString("status").equals("true")) {
                JSONArray reply_list = rootObj.getJSONArray("message");
                for (int i = 0; i < reply_list.length(); i++) {
                    JSONObject jsonObject = reply_list.getJSONObject(i);

                    com.alridex.veda.model.Reply reply = new com.alridex.veda.model.Reply();
                    reply.setReplyMessage(jsonObject.getString("reply_message"));
                    reply.setReplyBy(jsonObject.getString("reply_by"));
                    reply.setReplyAddedDate(jsonObject.getString("added_date"));
                    adapter.addChild(reply);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void hideKeyBoard() {
        // A focused view is needed for its window token, so with no focus the keyboard is left as
        // it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state, so it shows the keyboard only if it is
        // currently hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void resetNotificationId(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("pushNotificationId", "default");
        editor.apply();
    }
}
