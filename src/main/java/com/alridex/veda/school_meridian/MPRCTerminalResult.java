/*
 * Renders one terminal MPRC report passed in as a Serializable MprcTerminalModel under the
 * "terminalMprc" extra. onCreate themes the status bar and toolbar from the stored primary color
 * and loads a logo whose URL comes from the cached home-data JSON. It then builds two tables in
 * code: an eight-column subject table and a two-column remarks table. GPA, average grade and the
 * remarks text of the last remarks row fill the summary fields. As in MPRC, a local broadcast
 * receiver shows notifications as dialogs while the screen is in the foreground.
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
import android.view.ViewGroup;
import android.view.Window;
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
import com.alridex.veda.school_meridian.model.MprcTerminalDetailModel;
import com.alridex.veda.school_meridian.model.MprcTerminalModel;
import com.alridex.veda.school_meridian.model.RemarksModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MPRCTerminalResult extends AppCompatActivity {

    private Toolbar toolbar;
    private String primaryColor;
    private SharedPreferences prefs;

    private LinearLayout detailLayout, remarksLayout;
    private ImageView logoIV;
    /**
     * Summary fields; presentDaysTV shows the last remarks entry and operatingDaysTV shows only a
     * fixed string resource.
     */
    private TextView gpaTV, averageGradeTV, presentDaysTV, operatingDaysTV;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meridian_activity_terminal_mprc);

        // primaryColor must be read before setStatusBarColor and configureToolbar run, since both
        // parse it.
        prefs  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        primaryColor = prefs.getString("primaryColor","");

        setStatusBarColor();
        initializeViews();
        configureToolbar();

        // getImage returns "" when the cached home data is missing or lacks "result_img", and that
        // string is what Glide is given to load.
        String url = getImage();

        Glide.with(this)
                .load(url)
                .into(logoIV);

        Bundle args = getIntent().getExtras();
        // The extras are required: MPRC's click listener puts the model there, and this screen has
        // no other source of data.
        MprcTerminalModel terminalModel = (MprcTerminalModel) args.getSerializable("terminalMprc");

        List<MprcTerminalDetailModel> terminalDetailModelList = terminalModel.getMprcTerminalDetailModelList();
        List<RemarksModel> remarksModelList = terminalModel.getRemarksModelList();

        setTitle(terminalModel.getMprcTitle());

        prepareTerminalDetailViews(terminalDetailModelList);
        prepareRemarksViews(remarksModelList);

        gpaTV.setText(terminalModel.getGpa());
        averageGradeTV.setText(terminalModel.getAverageGrade());

        // The last remarks entry is taken as the present-days value, so the remarks list must not
        // be empty; with three entries, index 2 is used. The same entry also appears as a row in
        // the remarks table.
        RemarksModel remarksModel = remarksModelList.get(remarksModelList.size() - 1);
        presentDaysTV.setText(remarksModel.getRemarks());
        operatingDaysTV.setText(getResources().getString(R.string.operatingDays));


    }

    private void setStatusBarColor() {
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        float[] statusBarColor = colorGenerator.generateDarkColor();
        Window win = this.getWindow();
        win.setStatusBarColor(Color.HSVToColor(statusBarColor));
    }

    /*
     * Shows incoming notifications as a dialog while this screen is open
     * */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (!isFinishing()) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");

                AlertDialog.Builder builder = new AlertDialog.Builder(MPRCTerminalResult.this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(getResources().getString(R.string.dismiss),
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
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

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
        detailLayout = findViewById(R.id.resultDetailLayout);
        logoIV = findViewById(R.id.logoIV);
        remarksLayout = findViewById(R.id.remarksLayout);

        gpaTV = findViewById(R.id.gpaTV);
        averageGradeTV = findViewById(R.id.averageGradeTV);
        presentDaysTV = findViewById(R.id.presentDayTV);
        operatingDaysTV = findViewById(R.id.operatingDaysTV);
    }

    private void prepareTerminalDetailViews(List<MprcTerminalDetailModel> terminalDetailModelList) {

        // The layout is cleared first so that a rebuild does not append a second copy of the
        // table.
        detailLayout.removeAllViews();

        // Each row has eight cells, matching in order the eight values collected below: serial,
        // subject, the three MPRC grades, final grade, gp and pats.
        int COLUMNS = 8;

        for (int i = 0; i < terminalDetailModelList.size(); i ++) {
            LinearLayout linearLayout = new LinearLayout(this);
            // The black row background shows through the 1-pixel cell margins and draws grid lines
            // between the white cells.
            linearLayout.setBackgroundColor(Color.BLACK);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearLayoutParams);

            MprcTerminalDetailModel detailModel = terminalDetailModelList.get(i);

            List<String> valueList = new ArrayList<>();
            valueList.add(detailModel.getSn());
            valueList.add(detailModel.getSubject());
            valueList.add(detailModel.getMprc1());
            valueList.add(detailModel.getMprc2());
            valueList.add(detailModel.getMprc3());
            valueList.add(detailModel.getFinalGrade());
            valueList.add(detailModel.getGp());
            valueList.add(detailModel.getPats());


            for(int j = 0; j < COLUMNS; j ++) {
                LinearLayout.LayoutParams seatParams = new LinearLayout.LayoutParams
                        (getResources().getDimensionPixelOffset(R.dimen.textView), ViewGroup.LayoutParams.MATCH_PARENT);

                TextView textView = new TextView(this);
                textView.setLayoutParams(seatParams);
                // The serial column gets its own narrower width, start gravity and a 2-pixel left
                // margin in place of the shared cell params; the other cells use the common width,
                // centered text and 1-pixel margins.
                if (j == 0) {
                    LinearLayout.LayoutParams serialParams = new LinearLayout.LayoutParams
                            (getResources().getDimensionPixelOffset(R.dimen.serialNoTVWidth), ViewGroup.LayoutParams.MATCH_PARENT);
                    serialParams.setMargins(2,1,1,1);
                    textView.setLayoutParams(serialParams);
                    textView.setGravity(Gravity.START);
                } else {
                    // Setting the margins after setLayoutParams still takes effect, because the
                    // view holds this same params object.
                    seatParams.setMargins(1,1,1,1);
                    textView.setGravity(Gravity.CENTER);
                }
                // Cells have a fixed width, so long text is cut to one line ending in an ellipsis
                // instead of growing the row.
                textView.setSingleLine();
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(10,10,10,10);
                textView.setText(valueList.get(j));
                textView.setBackgroundColor(Color.WHITE);

                linearLayout.addView(textView);
            }

            detailLayout.addView(linearLayout);
        }

    }

    private void prepareRemarksViews(List<RemarksModel> remarksModelList) {

        // Each row has two cells: the title and the remarks text.
        int COLUMNS = 2;
        remarksLayout.removeAllViews();

        for (int i = 0; i < remarksModelList.size(); i ++) {
            LinearLayout linearLayout = new LinearLayout(this);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            RemarksModel remarksModel = remarksModelList.get(i);
            List<String> valueList = new ArrayList<>();
            valueList.add(remarksModel.getTitle());
            valueList.add(remarksModel.getRemarks());


            for(int j = 0; j < COLUMNS; j ++) {

                TextView textView = new TextView(this);
                // A width of 0 with weight 1 gives both columns equal shares of the row width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(10,10,10,10);
                textView.setBackgroundColor(Color.WHITE);
                
                textView.setText(valueList.get(j));

                // The title cell is stretched to the row's height and centered vertically, so it
                // lines up with a remarks cell that wraps onto several lines.
                if (j == 0) {
                    LinearLayout.LayoutParams serialParams = new LinearLayout.LayoutParams
                            (0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    textView.setLayoutParams(serialParams);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                }
                
                // Rows are shaded alternately: even rows (0, 2, ...) are light grey and odd rows
                // white, which overrides the white set above.
                if (i % 2 == 0) {
                    textView.setBackgroundColor(Color.parseColor("#e0e0e0"));
                } else {
                    textView.setBackgroundColor(Color.WHITE);
                }
                
                linearLayout.addView(textView);

            }
            remarksLayout.setPadding(0,0,10,0);
            remarksLayout.addView(linearLayout);
        }
    }

    private String getImage() {
        String imageUrl = "";
        // The logo URL is read from the cached home-screen response stored under
        // "homeDataResponse", not from the report model.
        String homeDataResponse = prefs.getString("homeDataResponse", "");
        try {
            JSONObject jsonObject = new JSONObject(homeDataResponse);
            // On any parse failure the stack trace is printed and the empty default is returned.
            imageUrl = jsonObject.getString("result_img");

        } catch(JSONException e) {
            e.printStackTrace();
        }
        
        return imageUrl;
    }
}
