/*
 * Shows the user's photo albums in a grid fetched from the server, and refreshes them on a swipe.
 * On create and on each refresh, callAPI asks BasicDataJson for the gallery, then for the timeline
 * inside the gallery callback. It caches both responses in the default shared preferences and
 * passes the gallery JSON to getGalleryFromJson, which rebuilds mAlbumList, the adapter and the
 * click handler. The primary color read from preferences tints the status bar, toolbar and refresh
 * spinner, so it must be loaded before those views are styled. While started, a local broadcast
 * receiver shows incoming notifications as dialogs.
 */
package com.alridex.veda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AlbumAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.model.GalleryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album  extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private GridView gridView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Toolbar toolbar;
    private SharedPreferences prefs;
    private AlbumAdapter adapter;
    private String primaryColor;
    private RelativeLayout no_data_placeholder;
    /**
     * Shared by reference with every AlbumAdapter built here and read by the grid click handler,
     * so a grid position indexes straight into it. It is cleared and refilled on every parse.
     */
    final List<com.alridex.veda.model.Album> mAlbumList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gallery);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().apply();
        // Must run first, because setStatusBarColor, configureToolbar and setSwipeRefreshLayout
        // all pass primaryColor to Color.parseColor, which needs a valid color string.
        getThemeColor();
        setStatusBarColor();
        // Views are looked up before the toolbar or swipe layout is touched, including by the
        // asynchronous callbacks that setGalleryData starts through callAPI.
        initializeViews();
        configureToolbar();
        setGalleryData();
        setSwipeRefreshLayout();
        initializeListeners();
    }

    private void setStatusBarColor() {
        // ColorGenerator yields an HSV array for a darker shade of the primary color, and
        // HSVToColor turns it back into an int for the status bar.
        getWindow().setStatusBarColor(Color.HSVToColor
                (new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void setGalleryData() {
        callAPI();
    }

    private void setSwipeRefreshLayout() {
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#FFFFFF"));
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor(primaryColor));
    }

    private void initializeListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The same receiver is also removed in onPause, so both pause and stop detach it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Turns each matching local broadcast into a dialog built from its "title" and "message"
     * extras. The isFinishing check keeps it from opening a dialog over an activity that is
     * closing. The empty button handler relies on the dialog closing itself when the button is
     * pressed.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Album.this, R.style.CustomAlertDialog_Notification);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialogInterface, i) -> {});
                builder.create().show();
            }
        }
    };


    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the receiver on every resume (onPause removes it again); only broadcasts whose
        // action is "1000" are received.
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver),
                new IntentFilter("1000"));
    }

    private void initializeViews() {
        toolbar        = findViewById(R.id.albumToolbar);

        gridView            = findViewById(R.id.gridView);
        mSwipeRefreshLayout = findViewById(R.id.albumSwipeRefresh);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getResources().getString(R.string.gallery));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void getThemeColor() {
        primaryColor = prefs.getString("primaryColor", "");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes this screen. Every item is still passed on to the superclass, and
        // its result is returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses a JSON array of albums into mAlbumList. Each album must have album_id, date, name,
     * image and a content array of photos with id, caption, image and image_thumb. Any missing key
     * or malformed text throws JSONException, which stops the loop where it is. The list then
     * keeps only the albums read so far, and no new adapter is built in that call.
     */
    private void getGalleryFromJson(String result) {
        // Cleared first so that a refresh replaces the albums rather than appending to them. The
        // same list object stays shared with any earlier adapter.
        mAlbumList.clear();
        try {
            JSONArray jsonArray = new JSONArray(result);
            // looping through All Galleries
            for (int loop = 0; loop < jsonArray.length(); loop++) {
                com.alridex.veda.model.Album mAlbum = new com.alridex.veda.model.Album();
                List<GalleryModel> galleryModels = new ArrayList<>();
                JSONObject c = jsonArray.getJSONObject(loop);
                String album_id   = c.getString("album_id");
                String date       = c.getString("date");
                String name       = c.getString("name");
                String image      = c.getString("image");
                JSONArray content = c.getJSONArray("content");

                for (int i = 0; i < content.length(); i++) {
                    JSONObject innerContent = content.getJSONObject(i);
                    GalleryModel mGallery = new GalleryModel();
                    mGallery.setId(innerContent.getString("id"));
                    mGallery.setCaption(innerContent.getString("caption"));
                    mGallery.setImage(innerContent.getString("image"));
                    mGallery.setImage_thumb(innerContent.getString("image_thumb"));
                    galleryModels.add(mGallery);
                }
                mAlbum.setId(album_id);
                mAlbum.setName(name);
                mAlbum.setDate(date);
                mAlbum.setImagePath(image);
                mAlbum.setGalleryModelList(galleryModels);
                mAlbumList.add(mAlbum);
            }
            // A new adapter is built on every parse, always over the same mAlbumList.
            adapter = new AlbumAdapter(getApplicationContext(), mAlbumList);

            // An empty array hides the swipe layout, grid included, and fills the shared
            // placeholder with a gallery-specific image and texts.
            if (mAlbumList.isEmpty()) {
                mSwipeRefreshLayout.setVisibility(View.GONE);
                no_data_placeholder.setVisibility(View.VISIBLE);

                ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(this).load(R.mipmap.no_images_placeholder).into(imageView);

                TextView textView0 = no_data_placeholder.findViewById(R.id.no_data_header);
                textView0.setText(R.string.no_gallery_ph_title);

                TextView textView1 = no_data_placeholder.findViewById(R.id.no_data_footer);
                textView1.setText(R.string.no_gallery_ph_message);

            } else {
                no_data_placeholder.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                gridView.setAdapter(adapter);
                // The handler reads mAlbumList at click time, so it always sees the latest parse.
                // The whole album goes along as a Serializable, and its id is parsed to an int.
                // That parse throws NumberFormatException if the id is not a whole number.
                gridView.setOnItemClickListener((parent, v, position, id) -> {
                    Intent i = new Intent(Album.this, Gallery.class);
                    com.alridex.veda.model.Album mAlbum = mAlbumList.get(position);
                    Bundle extras = new Bundle();
                    extras.putSerializable("galleryContent", mAlbum);
                    extras.putInt("albumId", Integer.parseInt(mAlbumList.get(position).getId()));
                    extras.putString("path", "fromAlbum");
                    i.putExtras(extras);
                    startActivity(i);
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, including a response that is not a JSON array, ends in
            // UserUtil.removeUnauthorizedLogin for this activity.
            new UserUtil().removeUnauthorizedLogin(Album.this);
        }

    }

    @Override
    public void onRefresh() {
        // Turned on before the request. callAPI turns it off in both branches: after the parse, or
        // after the offline toast.
        mSwipeRefreshLayout.setRefreshing(true);
        callAPI();
    }

    /**
     * Calls galleryJsonRequestV2 From basicDataJson class
     * Also calls timelineJsonRequest From basicDataJson class.
     * Adds the received JSON to corresponding preferences.
     * The gallery result is then displayed on gridview.
     */
    private void callAPI() {
        String app_user_id  = prefs.getString("app_user_id", "");
        String device_token = prefs.getString("device_token", "");
        String publicKey    = prefs.getString("publicKey", "");

        if (new Utilities(getApplicationContext()).hasInternetConnection()) {
            BasicDataJson basicDataJson = new BasicDataJson();
            // The timeline request starts only inside the gallery callback, so the grid updates
            // only after both responses have arrived. Both responses are written in one apply
            // before the gallery is parsed.
            basicDataJson.galleryJsonRequestV2(galleryResult -> new BasicDataJson().timelineJsonRequest(timelineResult -> {
               SharedPreferences.Editor editor = prefs.edit();
               editor.putString("timelineResponse", timelineResult);
               editor.putString("galleryResponse", galleryResult);
               editor.apply();

               getGalleryFromJson(galleryResult);
               // Null only while no parse has yet reached the adapter step.
               if (adapter != null) {
                   adapter.notifyDataSetChanged();
               }
               mSwipeRefreshLayout.setRefreshing(false);
           }), app_user_id, device_token, publicKey);
        } else {
            // With no connection, a toast is shown and the spinner stopped after 2000 ms. A pull
            // while offline therefore spins for about two seconds, and no cached response is read.
            new Handler().postDelayed(() -> {
                Toast.makeText(Album.this, getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
            }, 2000);
        }
    }
}
