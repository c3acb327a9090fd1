/*
 * Shows a list of blog entries, fetched fresh when the device is online and otherwise rebuilt from
 * the last response cached in shared preferences under "blog". onCreate reads the theme colour
 * first, because the status bar and toolbar setup both parse it, then binds the views and starts
 * the request. Each JSON reply flows through populateBlog, which either fills the RecyclerView
 * through BlogAdapter or shows a placeholder. While the screen is in the foreground, a local
 * broadcast receiver turns incoming notifications into alert dialogs.
 */
package com.alridex.veda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.BlogAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.EventDataHolder;
import com.alridex.veda.json.BlogJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Blog extends AppCompatActivity {

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Layout shown instead of the list when the parsed blog array has no entries.
     */
    private RelativeLayout no_data_placeholder;

    private SharedPreferences sharedPreferences;

    /**
     * Colour string read from preferences; it must be loaded before setStatusBarColor and
     * configureToolbar, since both pass it to Color.parseColor.
     */
    private String primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The order matters: the colour is needed by the two styling calls, and the toolbar field
        // is only assigned in initializeViews, so configureToolbar must come after it.
        getThemeColor();
        setStatusBarColor();
        initializeViews();
        configureToolbar();

        // These three stored values are forwarded unchanged to the blog request; each falls back
        // to an empty string when it was never saved.
        String user_id = sharedPreferences.getString("app_user_id", "");
        String device_token = sharedPreferences.getString("device_token", "");
        String public_key = sharedPreferences.getString("publicKey", "");

        if (new Utilities(Blog.this).hasInternetConnection()) {
            BlogJson blogJson = new BlogJson();
            blogJson.blogJsonRequest(new EventDataHolder() {
                @Override
                public void setEventDataHolder(String s) {

                    // The raw response is cached before the isDestroyed check, so the offline path
                    // gets the newest data even if the user left the screen before the reply
                    // arrived.
                    Blog.this.progressBar.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("blog", s);
                    editor.apply();
                    // Stops here once the activity is destroyed, so populateBlog never touches
                    // views or starts Glide for a dead activity.
                    if (Blog.this.isDestroyed()) {
                        return;
                    }
                    populateBlog(s);
                }
            }, user_id, device_token, public_key);

        } else {
            progressBar.setVisibility(View.GONE);
            // Offline path: it reuses the cached response, and if nothing was ever cached the
            // default "[]" parses to zero items and leads to the placeholder.
            populateBlog(sharedPreferences.getString("blog", "[]"));
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        EqualSpacingRecyclerViewItemDecorationLinearLayout itemDecorator = new EqualSpacingRecyclerViewItemDecorationLinearLayout();
        recyclerView.addItemDecoration(itemDecorator);
    }

    /**
     * Parses s as a JSON array of objects, each of which must contain all seven string keys. A
     * missing key, a non-object element or text that is not an array throws JSONException, which
     * abandons the whole list and goes to the catch block. For example "[]" gives an empty list
     * and the placeholder, while "{}" throws.
     */
    private void populateBlog(String s) {
        try {
            // The fully qualified model class is used because this activity is itself named Blog.
            List<com.alridex.veda.model.Blog> blog_list = new ArrayList<>();

            JSONArray jsonArray = new JSONArray(s);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                com.alridex.veda.model.Blog blog = new com.alridex.veda.model.Blog();

                String id = jsonObject.getString("id");
                String title = jsonObject.getString("title");
                String date = jsonObject.getString("date");
                String designation = jsonObject.getString("designation");
                String author = jsonObject.getString("author");
                String image = jsonObject.getString("image");
                String description = jsonObject.getString("description");

                blog.setId(id);
                blog.setTitle(title);
                blog.setDate(date);
                blog.setDesignation(designation);
                blog.setAuthor(author);
                blog.setImage(image);
                blog.setDescription(description);

                blog_list.add(blog);
            }

            // Only an array with no elements reaches this branch; a parsed array is either shown
            // in full or not at all.
            if (blog_list.isEmpty()) {
                no_data_placeholder.setVisibility(View.VISIBLE);
                ImageView no_data_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(this).load(R.mipmap.no_blog_placeholder).into(no_data_iv);

                TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
                header.setText("No Blog Items");

                TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                footer.setText("Looks like you dont have anything in your blog items.");
            } else {
                // The placeholder is hidden explicitly so that a list shown after an earlier empty
                // result does not sit behind it.
                no_data_placeholder.setVisibility(View.GONE);
                BlogAdapter adapter = new BlogAdapter(Blog.this, blog_list);
                recyclerView.setAdapter(adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure, including an error payload that is not a JSON array, is handed to
            // removeUnauthorizedLogin with this activity.
            new UserUtil().removeUnauthorizedLogin(this);
        }
    }

    /**
     * Handles local broadcasts with action "1000" and shows their "title" and "message" extras in
     * a dialog. The receiver is only registered between onResume and onPause.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The check skips dialogs once finish has been called, since showing a window for a
            // finishing activity is not wanted.
            if (!Blog.this.isFinishing()) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Blog.this, R.style.CustomAlertDialog_Notification);
                dialog.setTitle(intent.getStringExtra("title"));
                dialog.setMessage(intent.getStringExtra("message"));
                // The listener is empty because the positive button of an AlertDialog dismisses
                // the dialog by itself.
                dialog.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                AlertDialog alertDialog = dialog.create();
                alertDialog.show();

            }

        }
    };

    @Override
    protected void onStop() {
        super.onStop();

        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registration is matched by the unregister calls in onPause and onStop, so broadcasts are
        // received only while the screen is resumed.
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager
                .getInstance(this)
                .unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void getThemeColor() {

        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes this screen; the event is still passed to super
        // afterwards.
        if (menuItem.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(menuItem);
    }

    private void configureToolbar()
    {
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The toolbar colour is set only inside this null check, so it depends on the support
            // action bar being present.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.blog));
        }

    }

    private void setStatusBarColor()
    {
        Window window = Blog.this.getWindow();
        // generateDarkColor's result is used as an HSV array by Color.HSVToColor to produce the
        // status bar colour from primaryColor.
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }
}
