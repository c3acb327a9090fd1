/*
 * Shows the user's active online classes in a list, or an empty-state placeholder when there are
 * none or the request fails. onCreate wires the views, adapter, toolbar colours and refresh hooks.
 * onResume, pull-to-refresh and the refresh button all run getOnlineClasses, which shows a
 * progress dialog, calls OnlineClassRequest and switches between list and placeholder in its
 * callbacks. Those callbacks share the view fields set in onCreate, and that is safe because
 * onResume always follows onCreate.
 */
package com.alridex.veda.online_classs;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;

import java.util.List;

public class OnlineClassActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Hex colour text parsed with Color.parseColor for the toolbar background and, darkened, for
     * the status bar.
     */
    private String primaryColor;
    private RecyclerView rvOnlineClasses;
    private RVOnlineClassAdapter rvOnlineClassAdapter;
    private SwipeRefreshLayout srlPullToRefresh;
    private ProgressDialog progressDialog;
    /**
     * The placeholder and its parent are shown or hidden together, always opposite to the list.
     */
    private RelativeLayout no_data_placeholder, relativeParentRL;


    /**
     * Shows a dismiss-only alert with the intent's "title" and "message" extras, and skips the
     * dialog once the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OnlineClassActivity.this, R.style.CustomAlertDialog_Notification);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(OnlineClassActivity.this.getResources().getString(R.string.dismiss),
                        (dialogInterface, i) -> {
                        });
                builder.create().show();
            }
        }
    };

    /**
     * initialize all the widgets
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class);

        rvOnlineClasses = (RecyclerView) findViewById(R.id.rvOnlineClasses);
        TextView tvMessage = findViewById(R.id.tvMessage);

        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);
        relativeParentRL = (RelativeLayout) findViewById(R.id.relativeParentRL);
        TextView refreshButton = (TextView) findViewById(R.id.refreshButton);
        refreshButton.setOnClickListener(this);


        tvMessage.setText(R.string.no_active_online_class);


        // Created once and reused by every fetch, and each call to getOnlineClasses shows it again
        // with the loading message.
        progressDialog = new ProgressDialog(this);
        rvOnlineClassAdapter = new RVOnlineClassAdapter(OnlineClassActivity.this);
        rvOnlineClasses.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        rvOnlineClasses.setAdapter(rvOnlineClassAdapter);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(OnlineClassActivity.this, 2131231014));


        // Read before setStatusBarColor and initializeToolbar, because both parse this value. With
        // no stored colour, the default black gives a black toolbar and the generator's darkened
        // black for the status bar.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("primaryColor", "#000000");

        setStatusBarColor();
        initializeToolbar();

        // Swipe gestures run the same fetch as onResume and the refresh button.
        srlPullToRefresh = (SwipeRefreshLayout) findViewById(R.id.srlPullToRefresh);
        srlPullToRefresh.setOnRefreshListener(this::getOnlineClasses);
    }

    /**
     * when the activity is resumed it will again make request to server with updated information if there are any online classes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, including the first one after onCreate, reloads the list after
        // returning from another screen.
        getOnlineClasses();
    }

    /**
     * make request to the server with user credentials to get all the online classes
     */
    private void getOnlineClasses() {

        if (new Utilities(OnlineClassActivity.this).hasInternetConnection()) {


            progressDialog.setMessage(getString(R.string.getting_online_class));
            progressDialog.show();


            OnlineClassRequest request = new OnlineClassRequest();
            request.getOnlineClasses(new OnlineClassRequest.OnlineClassRequestListener() {
                @Override
                public void onSuccess(List<OnlineClassRequestModel> model) {

                    // Both loading indicators are cleared first, so they stop whether the list or
                    // the placeholder is shown next.
                    progressDialog.dismiss();
                    if (srlPullToRefresh.isRefreshing())
                        srlPullToRefresh.setRefreshing(false);

                    // A non-empty list hides the placeholder and hands the models to the adapter.
                    // An empty list, for example zero active classes, shows the placeholder with
                    // its image and texts instead.
                    if (!model.isEmpty()) {
                        relativeParentRL.setVisibility(View.GONE);
                        no_data_placeholder.setVisibility(View.GONE);
                        rvOnlineClasses.setVisibility(View.VISIBLE);
                        rvOnlineClassAdapter.addData(model);
                    } else {
                        rvOnlineClasses.setVisibility(View.GONE);
                        relativeParentRL.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        ImageView noDataholderIv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(OnlineClassActivity.this)
                                .load(R.mipmap.no_online_class)
                                .into(noDataholderIv);
                        TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                        no_data_header.setText(R.string.no_online_class_ph_title);
                        TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                        no_data_footer.setText(R.string.no_online_class_ph_message);
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Shows the same placeholder as the empty case, plus a warning toast with the
                    // request's message, such as "Network error." or the server's own text. Any
                    // exception while updating views is printed and swallowed.
                    try {
                        progressDialog.dismiss();
                        if (srlPullToRefresh.isRefreshing())
                            srlPullToRefresh.setRefreshing(false);
                        relativeParentRL.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        rvOnlineClasses.setVisibility(View.GONE);
                        ImageView noDataholderIv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(OnlineClassActivity.this)
                                .load(R.mipmap.no_online_class)
                                .into(noDataholderIv);
                        TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
                        no_data_header.setText(R.string.no_online_class_ph_title);
                        TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                        no_data_footer.setText(R.string.no_online_class_ph_message);
                        Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDeviceRemoved() {

                    // The server no longer accepts this login for the device, so UserUtil handles
                    // removing it, with this activity as context.
                    UserUtil userUtil = new UserUtil();
                    userUtil.removeUnauthorizedLogin(OnlineClassActivity.this);
                }
            });
        } else {
            // No request is made on this path, so only the swipe spinner is reset; the progress
            // dialog was never shown.
            srlPullToRefresh.setRefreshing(false);
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in initializeToolbar. Pressing it closes this
        // screen, and super still receives the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBarColor() {
        // ColorGenerator's dark colour comes back as HSV values, which HSVToColor turns into the
        // ARGB int the window takes.
        getWindow().setStatusBarColor(
                Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolBar);

        // setSupportActionBar must run first, so that getSupportActionBar below returns this
        // toolbar's action bar.
        setSupportActionBar(toolBar);
        if (getSupportActionBar() != null) {
            setTitle(getResources().getString(R.string.online_class));
            toolBar.setTitleTextColor(getResources().getColor(R.color.white));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            toolBar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the refresh button registers this activity as its click listener, so no other id
        // reaches this switch from the shown code.
        switch (view.getId()){
            case R.id.refreshButton:
                getOnlineClasses();
                break;
        }
    }
}
