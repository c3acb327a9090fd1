/*
 * Shows a grid of the school's videos. It posts to the school's video endpoint, turns each
 * returned link into an 11-character video code, then asks the YouTube Data API for each code's
 * title and thumbnail, one request at a time. getVideoFromServer fills videoCodeList and hands it
 * to a VideoDataHolder. getVideoDetailsFromYoutube and requestForVideoDetails then walk that list
 * through the shared positionOfVideo index, and each response queues the next request before it
 * reports its Video. The grid adapter is rebuilt from videoList after every response, so the grid
 * grows as details arrive, and tapping a cell opens YoutubePlayerActivity with that video's code.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.VideoListAdapter;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.VideoDataHolder;
import com.alridex.veda.model.Video;
import com.alridex.veda.youtube_video_player.YoutubePlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videos extends AppCompatActivity {


    /**
     * Codes in server order. A link getVideoCode cannot parse adds an empty string, which YouTube
     * answers with no items, so it is skipped later.
     */
    private final List<String> videoCodeList = new ArrayList<>();
    /**
     * Videos whose details came back, in request order. This same list object is passed to every
     * VideoStatus listener and read by the grid's click handler, so grid positions match its
     * indices.
     */
    private final List<Video> videoList = new ArrayList<>();
    VideoListAdapter adapter;
    private GridView videoListView;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    /**
     * Index of the next code in videoCodeList to fetch. It is advanced only after a parsed
     * response, and that advance is what moves the request chain forward.
     */
    private int positionOfVideo = 0;
    /**
     * primaryColor must hold a colour string that Color.parseColor accepts, because the empty
     * default throws in setStatusBarColor and configureToolbar.
     */
    private String primaryColor, API_KEY = "";
    private RelativeLayout no_data_placeholder;
    private LinearLayout noVideoLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sharedPreferences.getString("primaryColor", "");

        // If the key is missing from the manifest meta-data, API_KEY becomes null. If there is no
        // metaData bundle, the call throws, the exception is only logged, and the empty default
        // stays.
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            API_KEY = bundle.getString("com.alridex.veda.YoutubeAPI");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Order matters: setStatusBarColor and configureToolbar both parse primaryColor, and
        // configureToolbar needs the toolbar that initializeViews finds.
        setStatusBarColor();
        initializeViews();
        configureToolbar();

        String app_user_id = sharedPreferences.getString("app_user_id", "");
        String device_token = sharedPreferences.getString("device_token", "");
        String publicKey = sharedPreferences.getString("publicKey","");

        progressDialog = new ProgressDialog(Videos.this);

        // Without a connection nothing is requested, and the grid stays empty with no dialog or
        // placeholder.
        boolean isConnectedToInternet = new Utilities(Videos.this).hasInternetConnection();
        if (isConnectedToInternet) {
            progressDialog.setMessage(getString(R.string.loading_videos));
            showProgressDialog();
            getVideoFromServer(new VideoDataHolder() {
                @Override
                public void setVideoDataHolder(List<String> list) {
                    // A non-empty code list starts the detail chain. This listener fires after the
                    // first YouTube response, hides the dialog and shows whatever videos are known
                    // at that point.
                    if (list.size() > 0) {
                        getVideoDetailsFromYoutube(list, new VideoStatus() {
                            @Override
                            public void setVideoStatus(List<Video> list) {
                                hideProgressDialog();
                                if (list.size() > 0) {
                                    setVideoAdapter(list);
                                }
                            }
                        });
                    } else {
                        // An empty code list means the server sent no videos, so the grid is
                        // hidden and the shared placeholder gets the no-videos image, title and
                        // message.
                        hideProgressDialog();
                        videoListView.setVisibility(View.GONE);
                        noVideoLayout.setVisibility(View.VISIBLE);
                        no_data_placeholder.setVisibility(View.VISIBLE);
                        ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                        Glide.with(Videos.this)
                                .load(R.mipmap.no_videos)
                                .into(iv);

                        TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
                        header.setText(R.string.no_videos_ph_title);
                        TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                        footer.setText(R.string.no_videos_ph_message);
                    }
                }
            }, app_user_id, device_token, publicKey);
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        videoListView = findViewById(R.id.videoListView);
        noVideoLayout = findViewById(R.id.noVideoLayout);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getResources().getString(R.string.video));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void setStatusBarColor() {
        ColorGenerator cg = new ColorGenerator(Color.parseColor(primaryColor));
        //obtain a darker shade of the primary color
        float[] darkColor = cg.generateDarkColor();
        getWindow().setStatusBarColor(Color.HSVToColor(darkColor));
    }

    private void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the 11-character video id found in a YouTube link, or an empty string for null,
     * blank or unmatched input. The pattern looks for a youtu.be/, v/, /u/w/, embed/ or watch?
     * marker, skips an optional ?, v and =, and captures everything up to the next #, & or ? as
     * group 7. For example, a link ending in watch?v= plus an 11-character id plus &t=10 yields
     * that id. An id of any other length is rejected.
     */
    public static String getVideoCode(String youtubeUrl) {
        String video_id = "";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0) {
            String expression = "^.*((youtu.be" + "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";

            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);

            if (matcher.matches()) {
                String groupIndex1 = matcher.group(7);

                // YouTube video ids are 11 characters long
                if (groupIndex1 != null && groupIndex1.length() == 11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }

    /**
     * Posts app_id, app_user_id and device_token as form fields, with publicKey in a Public-key
     * header. Only a reply whose status is true is handled. If that reply has a login key, it goes
     * to UserUtil.removeUnauthorizedLogin and the listener is never called. Otherwise each message
     * entry's name is converted by getVideoCode and appended to the videoCodeList field, and that
     * list goes to the listener. A network error closes the dialog with the network-error toast;
     * JSON errors are only logged, so the listener does not run and the dialog stays up.
     */
    private void getVideoFromServer(final VideoDataHolder listener, final String app_user_id, final String device_token, final String publicKey) {

        String url = "https://api.example/school/userControlJson/videos/" + AppConstants.appId;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            if (jsonObject.has("login")) {
                                UserUtil userUtil = new UserUtil();
                                userUtil.removeUnauthorizedLogin(Videos.this);
                                return;
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("message");
                            int arrayLen = jsonArray.length();
                            for (int index = 0; index < arrayLen; index++) {
                                JSONObject videoJSON = jsonArray.getJSONObject(index);
                                String videoCode = getVideoCode(videoJSON.getString("name"));
                                videoCodeList.add(videoCode);
                            }

                            listener.setVideoDataHolder(videoCodeList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
                    volleyError.printStackTrace();
                    hideProgressDialog();
                    Utilities.CustomToast.networkErrorToast();
                })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id",AppConstants.appId);
                params.put("app_user_id",app_user_id);
                params.put("device_token",device_token);
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Replaces the grid's adapter with a new one over list. It runs once per YouTube response,
     * each time with the same growing videoList. The click handler indexes videoList, which
     * matches list because every caller passes that object.
     */
    private void setVideoAdapter(List<Video> list) {
        adapter = new VideoListAdapter(Videos.this, list);
        videoListView.setAdapter(adapter);
        videoListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(Videos.this, YoutubePlayerActivity.class).putExtra("video_id", videoList.get(position).getVideoCode());
            startActivity(intent);
        });
    }

    /**
     * Fetches details only for the code at positionOfVideo. Once the index reaches the end of
     * list, the call does nothing, and that is how the chain stops. Four parts are requested, but
     * only snippet is read.
     */
    private void getVideoDetailsFromYoutube(List<String> list, final VideoStatus listener) {
        String developer_key = AppConstants.DEVELOPER_KEY;

        if (positionOfVideo < list.size()) {
            String videocode = list.get(positionOfVideo);
            String url = "https://www.googleapis.com/youtube/v3/videos?id=" + videocode + "&key=" + developer_key + "&part=snippet,contentDetails,statistics,status";
            requestForVideoDetails(videocode, url, listener);
        }
    }

    /**
     * Handles one YouTube reply. If items is non-empty, the first item's snippet title and high
     * thumbnail URL become a Video added to videoList. In both cases positionOfVideo is advanced
     * and the next request is queued with a fresh listener that only rebuilds the adapter. After
     * that, the given listener receives videoList. A JSON error skips the advance, so no later
     * codes are fetched, but the listener still gets the videos gathered so far. A failed request
     * is handled like a reply without items.
     */
    private void requestForVideoDetails(final String videocode, String url, final VideoStatus listener) {
        StringRequest stringRequest = new StringRequest(url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("items");

                int arrayLen = jsonArray.length();
                if (arrayLen > 0) {
                    JSONObject itemsObj = jsonArray.getJSONObject(0);
                    JSONObject snipObj = itemsObj.getJSONObject("snippet");

                    String title = snipObj.getString("title");
                    JSONObject thumb_1 = snipObj.getJSONObject("thumbnails");
                    JSONObject highObj = thumb_1.getJSONObject("high");
                    String thumb_1_url = highObj.getString("url");

                    Video video = new Video();
                    video.setTitle(title);
                    video.setThumbURL(thumb_1_url);
                    video.setVideoCode(videocode);
                    videoList.add(video);
                }
                // Empty items, such as for an empty code, still advance the index, so the
                // remaining codes are still fetched.
                requestNextVideoDetails();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the next request is queued. For the first response this is the listener
            // from onCreate, which hides the dialog.
            listener.setVideoStatus(videoList);
        }, error -> {
            // A failed request is passed over like one without items, so the chain goes on.
            error.printStackTrace();
            requestNextVideoDetails();
            listener.setVideoStatus(videoList);
        });

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Advances positionOfVideo and queues the next code's request, with a listener that only
     * rebuilds the adapter.
     */
    private void requestNextVideoDetails() {
        positionOfVideo++;
        getVideoDetailsFromYoutube(videoCodeList, new VideoStatus() {
            @Override
            public void setVideoStatus(List<Video> list) {
                if (list.size() > 0) {
                    setVideoAdapter(list);
                }
            }
        });
    }

    /**
     * Receives the accumulated videoList after each detail response.
     */
    interface VideoStatus {
        void setVideoStatus(List<Video> list);
    }

}
