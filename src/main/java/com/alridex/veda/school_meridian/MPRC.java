/*
 * Shows the student's list of MPRC report cards and opens the matching detail screen when one is
 * tapped. When the device is online, onCreate asks MprcJson for the data, caches a successful
 * response in preferences under a per-user key and then parses it; when offline it parses the
 * cached copy instead. getMprcFromJson turns the "mprc_result" array into two parallel lists for
 * the row adapter and two maps of models keyed by index, one for "normal" entries and one for
 * "mprc_terminal" entries. The click listener uses the row position to pick the model it passes
 * on. A local broadcast receiver shows pushed notifications as dialogs while the screen is in the
 * foreground.
 */
package com.alridex.veda.school_meridian;

import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.school_meridian.Json.MprcJson;
import com.alridex.veda.school_meridian.adapter.MPRC_Adapter;
import com.alridex.veda.school_meridian.interfaces.MprcDataHolder;
import com.alridex.veda.school_meridian.model.ChapterModel;
import com.alridex.veda.school_meridian.model.MPRC_Model;
import com.alridex.veda.school_meridian.model.MprcTerminalDetailModel;
import com.alridex.veda.school_meridian.model.MprcTerminalModel;
import com.alridex.veda.school_meridian.model.Mprc_detail_Model;
import com.alridex.veda.school_meridian.model.RemarksModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MPRC extends AppCompatActivity {


    /**
     * Row titles in response order, kept parallel to mprcTypeList so that index i of both lists
     * describes the same "mprc_result" entry.
     */
    private List<String> mprcHeadingsList = new ArrayList<>();
    private SharedPreferences prefs;

    private ProgressDialog progressDialog;

    private ListView mprcListView;

    private String userName;
    private Toolbar toolbar;
    private String primaryColor;
    private LinearLayout noDataImageView;
    /**
     * Type string of each row, at the same index as its title; it may be "normal", "mprc_terminal"
     * or any other value the server sends.
     */
    private List<String> mprcTypeList = new ArrayList<>();

    /**
     * Parsed "normal" entries keyed by their index in "mprc_result", which is also their list
     * position; entries of other types leave gaps, e.g. types [normal, mprc_terminal, normal] give
     * keys 0 and 2 here.
     */
    private HashMap<Integer, MPRC_Model> mprcHashMap = new HashMap<>();
    /**
     * Parsed "mprc_terminal" entries keyed the same way; with the example above this map holds
     * only key 1.
     */
    private HashMap<Integer, MprcTerminalModel> terminalMprcHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_activity_mprc);

        // Theme color, user name and request parameters are all read from the app's default
        // preferences, with "" when a key is absent.
        prefs  = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        userName = prefs.getString("userName", "");

        initializeView();
        configureToolbar();

        // The status bar uses a darker variant of the stored theme color; generateDarkColor yields
        // HSV components, which HSVToColor turns back into an ARGB int.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        float[] statusBarColor = colorGenerator.generateDarkColor();
        Window win = this.getWindow();
        win.setStatusBarColor(Color.HSVToColor(statusBarColor));


        Utilities utilities = new Utilities(MPRC.this);
        // When online, a loading dialog is shown and fresh data is fetched; when offline, the else
        // branch falls back to the last cached response for this user.
        if (utilities.hasInternetConnection()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, 2131231014));
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();

            // All four request parameters come from preferences stored elsewhere in the app, and
            // any missing one is sent as an empty string.
            String appId = prefs.getString("app_user_id", "");
            String studentId = prefs.getString("studentId", "");
            String currentClass = prefs.getString("class", "");
            String publicKey = prefs.getString("publicKey", "");
            MprcJson mprcJson = new MprcJson();

            // The callback receives the raw response body as a string and does all parsing on its
            // side.
            mprcJson.requestMprc(appId, studentId, currentClass, publicKey, new MprcDataHolder() {
                @Override
                public void setMprcDataHolder(String mprcResponse) {

                    // The dialog is dismissed before parsing, so it closes whether the body parses
                    // or not.
                    progressDialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(mprcResponse);
                        String status = jsonObject.getString("status");

                        // Only a response whose "status" string equals "true" is cached and shown;
                        // any other status, or a body that does not parse, leads to
                        // setNoDataBackground.
                        if(status.equals("true")) {

                            SharedPreferences.Editor editor = prefs.edit();
                            // The cache key includes the user name, so several accounts on one
                            // device keep separate offline copies.
                            editor.putString("mprcResponse" + userName, mprcResponse);
                            editor.apply();

                            getMprcFromJson(mprcResponse);

                        } else {
                            setNoDataBackground();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        setNoDataBackground();
                    }

                }
            });

        } else {

            // With no cached copy the default "" fails to parse as JSON, so getMprcFromJson ends
            // in its catch block and shows the empty-state layout.
            String mprcResponse = prefs.getString("mprcResponse" + userName, "");
            getMprcFromJson(mprcResponse);
        }

    }

    /*
     * Shows incoming notifications as a dialog while this screen is open
     * */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The dialog is skipped once the activity is finishing, since a dialog needs a live
            // window to attach to.
            if (!isFinishing()) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");

                AlertDialog.Builder builder = new AlertDialog.Builder(MPRC.this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.dismiss,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                builder.create().show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // The receiver is registered on resume and unregistered on pause, so notifications appear
        // as dialogs only while this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /*
     * function to set the background if no type of mprc is available
     * */
    private void setNoDataBackground() {

        // The empty-state layout appears only when both maps are empty, so a response that already
        // produced at least one entry leaves the list in place.
        if((terminalMprcHashMap.size() < 1) && (mprcHashMap.size() < 1)) {
            mprcListView.setVisibility(View.GONE);
            noDataImageView.setVisibility(View.VISIBLE);
        }
    }

    /*
     * this method fetches all the mprc from the mprcResponse json and store them at respective model and adapter
     * to show the mprc in list
     * */
    private void getMprcFromJson(String mprcResponse) {

        //clearing the previous values
        mprcHeadingsList.clear();
        // The adapter built below reads these two lists, so they are emptied on each call before
        // being refilled.
        mprcTypeList.clear();

        try {
            JSONObject mprcObject = new JSONObject(mprcResponse);
            // Holds the chapter names for each "normal" title; the whole map is handed to the
            // detail screen on every click together with the full heading list.
            HashMap<String, List<String>> chapterHashMap = new HashMap<>();

            JSONArray mprcArray = mprcObject.getJSONArray("mprc_result");

            for(int i = 0; i< mprcArray.length(); i++) {

                JSONObject mprcChild = mprcArray.getJSONObject(i);

                String mprcTitle = mprcChild.getString("mprc");
                String mprcType = mprcChild.getString("type");

                // Every entry adds a title and a type, whatever its type, so list positions keep
                // matching the index i used as the map key.
                mprcHeadingsList.add(mprcTitle);
                mprcTypeList.add(mprcType);

                if(mprcType.equals("normal")) {

                    // A normal card's chapters are looked up by its title in the top-level
                    // "mprc_chapters" object; a title missing there throws JSONException, which
                    // stops parsing of the whole response.
                    JSONArray mprcChapter = mprcObject.getJSONObject("mprc_chapters").getJSONArray(mprcTitle);
                    List<String> mprcChapterList = new ArrayList<>();

                    for(int y = 0; y < mprcChapter.length(); y++) {
                        String mprcChapters = mprcChapter.get(y).toString();
                        mprcChapterList.add(mprcChapters);
                    }

                    chapterHashMap.put(mprcTitle, mprcChapterList);

                    // Each detail row is one subject with its grade point, "pats" value, comment
                    // and a list of per-chapter marks.
                    JSONArray mprcDetail = mprcChild.getJSONArray("detail");

                    MPRC_Model mprc_model = new MPRC_Model();
                    mprc_model.setMprc(mprcTitle);
                    mprc_model.setType("normal");
                    List<Mprc_detail_Model> mprc_detailListModels = new ArrayList<>();

                    for (int x = 0; x < mprcDetail.length(); x++) {
                        JSONObject detail_child = mprcDetail.getJSONObject(x);

                        String subject = detail_child.getString("subject");
                        String gpa = detail_child.getString("gp");
                        String pats = detail_child.getString("pats");

                        String comment = detail_child.getString("comments");

                        Mprc_detail_Model mprc_detail_model = new Mprc_detail_Model();

                        mprc_detail_model.setSubject(subject);
                        mprc_detail_model.setGpa(gpa);
                        mprc_detail_model.setComments(comment);
                        // The "pats" value is stored through setPath, while "gp" goes to setGpa.
                        mprc_detail_model.setPath(pats);

                        List<ChapterModel> chapterModelList = new ArrayList<>();

                        JSONArray chapterMarksArray = detail_child.getJSONArray("chapter_marks");
                        for (int y = 0; y < chapterMarksArray.length(); y ++) {
                            
                            JSONObject chapterObject = chapterMarksArray.getJSONObject(y);
                            String chapter = chapterObject.getString("chapter");
                            String marks = chapterObject.getString("marks");

                            ChapterModel chapterModel = new ChapterModel();
                            chapterModel.setChapter(chapter);
                            chapterModel.setMarks(marks);

                            chapterModelList.add(chapterModel);
                        }

                        mprc_detail_model.setChapterModelList(chapterModelList);
                        mprc_detailListModels.add(mprc_detail_model);

                    }

                    mprc_model.setMprc_detailListModels(mprc_detailListModels);

                    // Keyed by i, the entry's position in "mprc_result", which equals its row
                    // position because the adapter is built from the lists filled in this same
                    // loop.
                    mprcHashMap.put(i, mprc_model);
                } else if (mprcType.equals("mprc_terminal")) {
                    
                    MprcTerminalModel terminalModel = new MprcTerminalModel();
                    terminalModel.setMprcType(mprcType);

                    terminalModel.setMprcTitle(mprcChild.getString("mprc"));
                    terminalModel.setGpa(mprcChild.getString("gpa"));
                    terminalModel.setAverageGrade(mprcChild.getString("averageGrade"));

                    // A terminal entry carries its own title, GPA, average grade, remarks list and
                    // per-subject result array; unlike a normal entry it needs nothing from
                    // "mprc_chapters".
                    JSONArray remarksArray = mprcChild.getJSONArray("remarks_attendance");
                    List<RemarksModel> remarksModelList = new ArrayList<>();
                    
                    for (int k = 0; k < remarksArray.length(); k++) {

                        JSONObject remarks = remarksArray.getJSONObject(k);

                        RemarksModel remarksModel = new RemarksModel();
                        remarksModel.setTitle(remarks.getString("title"));
                        remarksModel.setRemarks(remarks.getString("remarks"));
                        
                        remarksModelList.add(remarksModel);
                    }

                    terminalModel.setRemarksModelList(remarksModelList);
                    
                    List<MprcTerminalDetailModel> mprcTerminalDetailModelList = new ArrayList<>();
                    
                    JSONArray resultArray = mprcChild.getJSONArray("result");
                    for (int j = 0; j < resultArray.length(); j++) {
                        
                        JSONObject result = resultArray.getJSONObject(j);

                        MprcTerminalDetailModel detailModel = new MprcTerminalDetailModel();
                        // The serial label is the 1-based row index with a trailing dot, e.g. the
                        // third result becomes "3.".
                        detailModel.setSn((j + 1) + ".");
                        detailModel.setSubject(result.getString("subject"));

                        // Each subject's marks sit in a nested "detail" object holding three MPRC
                        // grades, a final grade, "gp" and "pats", all kept as strings.
                        JSONObject marks = result.getJSONObject("detail");
                        
                        detailModel.setMprc1(marks.getString("mprc1"));
                        detailModel.setMprc2(marks.getString("mprc2"));
                        detailModel.setMprc3(marks.getString("mprc3"));
                        detailModel.setFinalGrade(marks.getString("finalGrade"));
                        detailModel.setGp(marks.getString("gp"));
                        detailModel.setPats(marks.getString("pats"));

                        mprcTerminalDetailModelList.add(detailModel);
                    }
                    terminalModel.setMprcTerminalDetailModelList(mprcTerminalDetailModelList);


                    terminalMprcHashMap.put(i, terminalModel);
                }

            }

            // The adapter is created only after the whole array has parsed; a JSONException
            // anywhere above skips both this and the click listener.
            MPRC_Adapter mprc_adapter = new MPRC_Adapter(MPRC.this, mprcHeadingsList, mprcTypeList);
            mprcListView.setAdapter(mprc_adapter);

            mprcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The row's type is read back from the mprcTypeTV view inside the clicked row,
                    // not from mprcTypeList, and a type other than the two handled strings does
                    // nothing on click.
                    TextView mprcTypeTv = view.findViewById(R.id.mprcTypeTV);
                    String mprcType = (String) mprcTypeTv.getText();

                    if(mprcType.equals("normal")) {
                        // The position indexes the map directly, which relies on the index-based
                        // key scheme used during parsing.
                        MPRC_Model mprc_model = mprcHashMap.get(position);

                        Intent intent = new Intent(MPRC.this, MPRC_Detail.class);
                        Bundle args = new Bundle();
                        args.putSerializable("periodicMprc", mprc_model);
                        // The detail screen also receives the whole chapter map, all headings and
                        // the clicked position as Serializable extras; the heading list needs a
                        // cast because the List interface is not Serializable.
                        args.putSerializable("chapterHashMap", chapterHashMap);
                        args.putSerializable("mprcHeadingsList", (Serializable) mprcHeadingsList);
                        args.putInt("position", position);
                        intent.putExtras(args);
                        startActivity(intent);
                    }

                    if (mprcType.equals("mprc_terminal")) {

                        // A terminal card opens MPRCTerminalResult, which reads the model back
                        // under the "terminalMprc" key.
                        MprcTerminalModel terminalModel = terminalMprcHashMap.get(position);
                        Intent intent = new Intent(MPRC.this, MPRCTerminalResult.class);
                        Bundle args = new Bundle();
                        args.putSerializable("terminalMprc", terminalModel);
                        intent.putExtras(args);
                        startActivity(intent);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            setNoDataBackground();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen, and the call to super still runs after
            // finish().
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeView() {
        mprcListView = (ListView)findViewById(R.id.mprcListView);
        toolbar = (Toolbar) findViewById(R.id.mprcToolbar);
        noDataImageView = findViewById(R.id.noDataLayout);
    }

    private void configureToolbar() {
        // This must run after initializeView, which looks up the toolbar installed here, and after
        // primaryColor has been read from preferences.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.reportCard));
        }
    }
}
