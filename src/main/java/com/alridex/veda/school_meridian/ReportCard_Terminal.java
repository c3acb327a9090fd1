/*
 * Shows one terminal report card passed in through the launching Intent: a grid of subject grades,
 * a two-column remarks table, and summary GPA, average grade and attendance figures. onCreate
 * reads the theme color from default SharedPreferences, colors the status bar and toolbar with it,
 * binds views, then fills each section from the serialized MeridianResultModel. The remarks list
 * does double duty: all entries but the last become table rows, while the last supplies the
 * present-days figure. While the activity is resumed, a local broadcast receiver shows incoming
 * notification titles and messages as dialogs.
 */
package com.alridex.veda.school_meridian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.school_meridian.model.MeridianResultDetailModel;
import com.alridex.veda.school_meridian.model.MeridianResultModel;
import com.alridex.veda.school_meridian.model.RemarksAttendanceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportCard_Terminal extends AppCompatActivity {
    /**
     * Theme color string from preferences. Both setStatusBarColor and configureToolbar parse it
     * with Color.parseColor, so it must be a format that method accepts, such as "#RRGGBB", or
     * onCreate throws.
     */
    private String primaryColor;
    private LinearLayout detailLayout, remarksDetailLayout;
    private TextView gpaTV, averageGradeTV, operatingDaysTV, presentDaysTV;
    private Toolbar toolbar;
    private ImageView reportCardLogoIV;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_activity_report_card_terminal);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        setStatusBarColor();
        // Views must be bound before configureToolbar and the fill methods below, because they all
        // use the view fields.
        initializeViews();
        configureToolbar();

        // The Intent must carry extras with a serializable MeridianResultModel under this key.
        // Without extras, getExtras returns null and this line throws.
        MeridianResultModel meridianResultModel = (MeridianResultModel) getIntent().getExtras().getSerializable("meridianResultModel");
        setTitle(meridianResultModel.getExam());
        List<MeridianResultDetailModel> meridianResultDetailModelList = meridianResultModel.getMeridianResultDetailModelList();
        List<RemarksAttendanceModel> remarksAttendanceModelList = meridianResultModel.getRemarksAttendanceModelList();

        String resultImage = getImage();
        Glide.with(this).load(resultImage).into(reportCardLogoIV);
        prepareReportCardDetailLayout(meridianResultDetailModelList);
        setRemarks(remarksAttendanceModelList);
        setGPA(meridianResultModel);
    }

    /**
     * Reads result_img from the home-screen JSON cached in preferences under homeDataResponse. If
     * the cache is not valid JSON or lacks that key, the JSONException is caught and the initial
     * value is returned; Glide then receives that value as the load source.
     */
    private String getImage() {
        String message = "";
        String homeData = prefs.getString("homeDataResponse", "");
        try {
            JSONObject jsonObject = new JSONObject(homeData);
            message = jsonObject.getString("result_img");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    private void setGPA(MeridianResultModel meridianResultModel) {
        gpaTV.setText(meridianResultModel.getGpa());
        averageGradeTV.setText(meridianResultModel.getAverageGrade());
        // The last remarks entry holds the present days
        List<RemarksAttendanceModel> remarksAttendanceModelList = meridianResultModel.getRemarksAttendanceModelList();
        // Throws IndexOutOfBoundsException when the remarks list is empty, since size() - 1 is
        // then -1.
        presentDaysTV.setText(remarksAttendanceModelList.get(remarksAttendanceModelList.size() - 1).getRemarks());
        operatingDaysTV.setText("75");
    }

    /**
     * Rebuilds the subject grid with one horizontal row per subject. Each row has seven cells in a
     * fixed order: subject, mid-term, homework, project, term test, final grade and GP. Rows are
     * black and every white cell has small margins, so the black shows through as grid lines. The
     * first column and the last row get 2 px instead of 1 px, which thickens the outer left and
     * bottom edges.
     */
    private void prepareReportCardDetailLayout(List<MeridianResultDetailModel> meridianResultDetailModelList) {
        detailLayout.removeAllViews();
        for (int i = 0; i < meridianResultDetailModelList.size(); i++) {
            List<String> resultData = new ArrayList<>();
            MeridianResultDetailModel meridianResultDetailModel = meridianResultDetailModelList.get(i);
            resultData.add(meridianResultDetailModel.getSubject());
            resultData.add(meridianResultDetailModel.getMidTermGrade());
            resultData.add(meridianResultDetailModel.getHomeworkGrade());
            resultData.add(meridianResultDetailModel.getProjectGrade());
            resultData.add(meridianResultDetailModel.getTermTestGrade());
            resultData.add(meridianResultDetailModel.getFinalGrade());
            resultData.add(meridianResultDetailModel.getGp());

            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundColor(Color.BLACK);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The bound 7 must match the seven entries added to resultData above, because
            // resultData.get(j) indexes them by column.
            for (int j = 0; j < 7; j++) {
                LinearLayout.LayoutParams TVparams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.textView), LinearLayout.LayoutParams.MATCH_PARENT);
                TextView gradeColumn = new TextView(this);
                if (j == 0) {
                    TVparams.setMargins(2, 1, 1, 1);
                    gradeColumn.setGravity(Gravity.START);
                } else {
                    TVparams.setMargins(1, 1, 1, 1);
                    gradeColumn.setGravity(Gravity.CENTER);
                }
                // This block runs after the one above and overrides its margins on the final row.
                // For example, with 3 subjects, row i == 2 gets a bottom margin of 2.
                if (i == meridianResultDetailModelList.size() - 1) {
                    if (j == 0) {
                        TVparams.setMargins(2, 1, 1, 2);
                        gradeColumn.setGravity(Gravity.START);
                    } else {
                        TVparams.setMargins(1, 1, 1, 2);
                        gradeColumn.setGravity(Gravity.CENTER);
                    }
                }
                gradeColumn.setLayoutParams(TVparams);
                gradeColumn.setSingleLine();
                gradeColumn.setMaxLines(1);
                gradeColumn.setEllipsize(TextUtils.TruncateAt.END);
                gradeColumn.setPadding(10, 10, 10, 10);
                gradeColumn.setText(resultData.get(j));
                gradeColumn.setBackgroundColor(Color.WHITE);
                linearLayout.addView(gradeColumn);
            }
            detailLayout.addView(linearLayout);
        }
    }

    /**
     * Builds the remarks table from every entry except the last, which setGPA shows as present
     * days; with 4 entries, rows i = 0, 1 and 2 are drawn. Each row has two equal-width cells,
     * title and remark, through weight 1 and zero width. Outer edges get 2 px margins: the top of
     * the first row, the bottom of row size() - 2, the left of the title cell and the right of the
     * remark cell. Every other edge gets 1 px.
     */
    private void setRemarks(List<RemarksAttendanceModel> remarksAttendanceModelList) {
        List<String> titleRemarks = new ArrayList<>();
        List<String> remarks = new ArrayList<>();
        remarksDetailLayout.removeAllViews();
        for (int i = 0; i < remarksAttendanceModelList.size() - 1; i++) {
            RemarksAttendanceModel remarksAttendanceModel = remarksAttendanceModelList.get(i);
            // Both lists grow in step with i, so get(i) below returns the entry just added.
            titleRemarks.add(remarksAttendanceModel.getTitle());
            remarks.add(remarksAttendanceModel.getRemarks());
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            for (int j = 0; j < 2; j++) {
                LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                TextView textView = new TextView(this);
                textView.setPadding(5, 5, 5, 5);
                textView.setBackgroundColor(Color.WHITE);
                if (j == 0) {
                    if (i == 0) {
                        txtParams.setMargins(2, 2, 1, 1);
                        textView.setText(titleRemarks.get(i));
                    } else if (i == remarksAttendanceModelList.size() - 2) {
                        txtParams.setMargins(2, 1, 1, 2);
                        textView.setText(titleRemarks.get(i));
                    } else {
                        txtParams.setMargins(2, 1, 1, 1);
                        textView.setText(titleRemarks.get(i));
                    }
                }
                if (j == 1) {
                    if (i == 0) {
                        txtParams.setMargins(1, 2, 2, 1);
                        textView.setText(remarks.get(i));
                    } else if (i == remarksAttendanceModelList.size() - 2) {
                        txtParams.setMargins(1, 1, 2, 2);
                        textView.setText(remarks.get(i));
                    } else {
                        txtParams.setMargins(1, 1, 2, 1);
                        textView.setText(remarks.get(i));
                    }
                }
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLayoutParams(txtParams);
                linearLayout.addView(textView);
            }
            remarksDetailLayout.addView(linearLayout);
        }
    }

    /**
     * Must run after initializeViews, since it reads the toolbar field. The up arrow it enables is
     * handled in onOptionsItemSelected.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.resultToolbar);
        reportCardLogoIV = findViewById(R.id.reportCardLogoIV);
        detailLayout = findViewById(R.id.resultDetailLayout);
        remarksDetailLayout = findViewById(R.id.remarksDetailLayout);
        gpaTV = findViewById(R.id.gpaTV);
        averageGradeTV = findViewById(R.id.averagegradeTV);
        operatingDaysTV = findViewById(R.id.operatingDaysTV);
        presentDaysTV = findViewById(R.id.presentDayTV);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered here and removed in onPause, so notifications appear as dialogs only while
        // this screen is in the foreground. The filter matches the action string "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Derives a darker shade of the theme color and uses it to color the status bar.
     * ColorGenerator's output is passed to Color.HSVToColor as HSV components.
     */
    private void setStatusBarColor() {
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        float[] colorsDark = colorGenerator.generateDarkColor();
        int darkColor = Color.HSVToColor(colorsDark);
        getWindow().setStatusBarColor(darkColor);
    }

    /**
     * Shows each broadcast's title and message extras in an alert dialog with a single dismiss
     * button.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A dialog cannot be shown on the window of a finishing activity, so broadcasts that
            // arrive during finish are dropped.
            if (!isFinishing()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ReportCard_Terminal.this);
                alert.setTitle(intent.getStringExtra("title"));
                alert.setMessage(intent.getStringExtra("message"));
                alert.setPositiveButton(getResources().getString(R.string.dismiss),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Do nothing
                            }
                        });
                AlertDialog dialog = alert.create();
                dialog.show();
            }
        }
    };
}
