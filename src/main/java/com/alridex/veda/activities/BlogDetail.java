/*
 * Shows one blog entry passed in the launching intent as a serialized model under the "blog"
 * extra, with no network or parsing step of its own. onCreate loads the theme colour before
 * styling the status bar and toolbar, binds the views, then fills them from the model. Like the
 * list screen, it shows incoming local notification broadcasts as dialogs while resumed.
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
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.ParseHtml;

public class BlogDetail extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;
    private TextView name;
    private TextView description;
    private TextView designation;
    private TextView date;
    private ImageView image;

    private SharedPreferences sharedPreferences;

    private String primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        getThemeColor();
        setStatusBarColor();
        initializeViews();
        configureToolbar();

        Intent intent = getIntent();
        // The caller must supply this extra; the fields below are read from the cast object
        // without any check.
        com.alridex.veda.model.Blog blog = (com.alridex.veda.model.Blog) intent.getSerializableExtra("blog");

        title.setText(blog.getTitle());
        name.setText(blog.getAuthor());
        // The description is stored as HTML and is turned into styled text by ParseHtml, so markup
        // and links render instead of appearing as raw tags.
        description.setText(ParseHtml.fromHtml(blog.getDescription()));
        designation.setText(blog.getDesignation());
        // The raw date string from the model is reformatted for display by Utilities.getBlogDate.
        date.setText(new Utilities(this).getBlogDate(blog.getDate()));
        Glide.with(this).load(blog.getImage()).into(image);

        // Glide is still asked to load an empty image value, and this check then hides the view so
        // that an entry without an image leaves no empty gap.
        if (TextUtils.isEmpty(blog.getImage())) {
            image.setVisibility(View.GONE);
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        name = findViewById(R.id.name);
        description = findViewById(R.id.description);
        designation = findViewById(R.id.designation);
        // LinkMovementMethod makes the links produced by the HTML parsing clickable within the
        // description text.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        date = findViewById(R.id.date);
        image = findViewById(R.id.image);
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The dialog is only built while the activity is not finishing, so a broadcast that
            // arrives during close is ignored.
            if (!BlogDetail.this.isFinishing()) {
                // This builder uses the default dialog theme, not the notification style used on
                // the list screen.
                AlertDialog.Builder dialog = new AlertDialog.Builder(BlogDetail.this);
                dialog.setTitle(intent.getStringExtra("title"));
                dialog.setMessage(intent.getStringExtra("message"));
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
        // Registered for action "1000" only while resumed; onPause and onStop undo this.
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
        // The home or up button finishes this screen and returns to whatever launched it.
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
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            // The toolbar title is left blank because the entry's title is shown in its own text
            // view.
            setTitle("");
        }

    }

    private void setStatusBarColor()
    {
        Window window = BlogDetail.this.getWindow();
        // The status bar uses a darker shade derived from primaryColor, which must already be
        // loaded by getThemeColor.
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }
}
