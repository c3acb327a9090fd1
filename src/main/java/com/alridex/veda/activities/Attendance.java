/*
 * Shows the signed-in student's attendance, either as month tabs of subject-based records or as
 * one date-based list, depending on the type the data source returns. onCreate reads the theme
 * color, user id and device token from default preferences and fills the header with the photo,
 * name and class/section. It then requests fresh data through AttendanceJson when online, or reads
 * the cached result from DBUtil when offline. Both paths branch on the runtime type: an ArrayList
 * of SubjectBasedMonthAttendanceModel builds one SubjectBasedAttendanceDetail fragment per month
 * in the view pager, while a StudentAttendance fills the RecyclerView through RVAttendanceAdapter.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.SubjectBasedAttendance.fragment.SubjectBasedAttendanceDetail;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;
import com.alridex.veda.Utilities.DBUtil;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecoration;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.attendance.RVAttendanceAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.json.AttendanceJson;
import com.alridex.veda.model.StudentAttendance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Attendance extends AppCompatActivity {

    /**
     * userId holds the "userName" preference and builds per-user keys: a userName of "42" reads
     * "studentImage42" and "studentProfileDetail42".
     */
    private String primaryColor, userId, userImage;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    private ProgressDialog pDialog;
    private RVAttendanceAdapter attendanceAdapter;
    private RecyclerView recyclerViewAttendance;
    private ViewPager view_pager;
    private TabLayout tabLayout;
    /**
     * Holds the tabs and pager; made visible for subject-based data and hidden for date-based data
     * received online.
     */
    private LinearLayout llSubjectBasedAttendance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sharedPreferences.getString("primaryColor", "");

        // Created once here, so showPDialog and hidePDialog always act on this single instance.
        pDialog = new ProgressDialog(this);
        pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.custome_progress_dialog));

        userId = sharedPreferences.getString("userName", "");
        // userId must be read first because it is part of this key.
        userImage = sharedPreferences.getString("studentImage" + userId, "");
        String deviceToken = sharedPreferences.getString("device_token", "");

        setStatusBarColor();
        // Must come after the preference reads, since initializeViews uses userImage and userId,
        // and before configureToolbar, which needs the bound toolbar.
        initializeViews();
        initializeListeners();
        configureToolbar();

        if (new Utilities(getApplicationContext()).hasInternetConnection()) {
            String message = getResources().getString(R.string.loading);
            pDialog.setMessage(message);
            showPDialog();
            // The callback's result is untyped, and its runtime class picks the layout. A failure,
            // or a type matching neither branch, hides the progress dialog and shows a toast.
            new AttendanceJson().requestAttendanceNew(deviceToken, this, (isSuccess, message1, attendance) -> {
                if (isSuccess) {
                    hidePDialog();
                    // Unchecked cast: the code relies on every element being a
                    // SubjectBasedMonthAttendanceModel.
                    if (attendance instanceof ArrayList) {
                        ArrayList<SubjectBasedMonthAttendanceModel> arrayList = (ArrayList<SubjectBasedMonthAttendanceModel>) attendance;

                        llSubjectBasedAttendance.setVisibility(View.VISIBLE);
                        setupViewPager(view_pager, arrayList);
                        // Called after the pager has its adapter, so each tab takes its title from
                        // getPageTitle.
                        tabLayout.setupWithViewPager(view_pager);

                    } else if (attendance instanceof StudentAttendance) {
                        StudentAttendance list = (StudentAttendance) attendance;

                        llSubjectBasedAttendance.setVisibility(View.GONE);
                        // Must run before the adapter is set, because it is what binds
                        // recyclerViewAttendance.
                        prepareRecycleViewForDateBased();
                        attendanceAdapter = new RVAttendanceAdapter(Attendance.this, list);
                        recyclerViewAttendance.setAdapter(attendanceAdapter);
                        attendanceAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hidePDialog();
                    Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Each check calls getAttendanceData again, so the null test, the type test and the
            // cast each read a separate result. A null result means nothing is cached.
            if (new DBUtil().getAttendanceData() != null) {
                if (new DBUtil().getAttendanceData() instanceof ArrayList) {
                    ArrayList<SubjectBasedMonthAttendanceModel> arrayList = (ArrayList<SubjectBasedMonthAttendanceModel>) new DBUtil().getAttendanceData();

                    llSubjectBasedAttendance.setVisibility(View.VISIBLE);
                    setupViewPager(view_pager, arrayList);
                    tabLayout.setupWithViewPager(view_pager);
                } else if (new DBUtil().getAttendanceData() instanceof StudentAttendance) {
                    StudentAttendance list = (StudentAttendance) new DBUtil().getAttendanceData();

                    prepareRecycleViewForDateBased();
                    attendanceAdapter = new RVAttendanceAdapter(this, list);
                    recyclerViewAttendance.setAdapter(attendanceAdapter);
                    attendanceAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, "No Offline Data", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showPDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidePDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void setStatusBarColor() {
        getWindow()
                .setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor))
                .generateDarkColor()));
    }

    /**
     * The toolbar gets the same theme color string that the status bar darkens.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.attendance));
        }
    }

    private void initializeViews() {

        toolbar = findViewById(R.id.toolbar);

        llSubjectBasedAttendance = findViewById(R.id.llSubjectBasedAttendance);
        TextView userName = findViewById(R.id.user_name);
        TextView userDetail = findViewById(R.id.user_details);
        CircleImageView userProfileIV = findViewById(R.id.user_profile_pic);
        view_pager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabLayout);

        // Loads the stored photo URL or path into the circular view and shows the placeholder
        // while it loads; dontTransform leaves any cropping to CircleImageView.
        Glide.with(this).load(userImage)
                .placeholder(R.mipmap.person_placeholder)
                .dontAnimate()
                .dontTransform()
                .into(userProfileIV);

        userName.setText(sharedPreferences.getString("name", ""));
        // The per-user profile detail is a JSON string that needs both "class" and "section";
        // {"class":"Ten","section":"A"} shows "Ten, A". Malformed JSON or a missing key throws
        // JSONException, which is logged and leaves the detail text unset.
        String profileDetail = sharedPreferences.getString("studentProfileDetail" + userId, "");
        try {
            JSONObject jsonObject = new JSONObject(profileDetail);
            String class_ = jsonObject.getString("class");
            String section = jsonObject.getString("section");
            userDetail.setText(class_ + ", " + section);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initializeListeners() {
    }

    /**
     * The Up arrow closes this screen; the superclass result is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the RecyclerView only on the date-based paths. Every call adds one more spacing
     * decoration, and each screen load calls it once.
     */
    private void prepareRecycleViewForDateBased() {

        recyclerViewAttendance = null;

        recyclerViewAttendance = findViewById(R.id.recycler_view_attendance);
        recyclerViewAttendance.setVisibility(View.VISIBLE);
        recyclerViewAttendance.addItemDecoration(new EqualSpacingRecyclerViewItemDecoration(2, 2, true, 2));

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewAttendance.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds one fragment per month, each holding its model under the "data" argument key and
     * titled by getMonth. List order becomes tab order, and an empty list gives a pager with no
     * pages.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<SubjectBasedMonthAttendanceModel> list) {
        DailyReportViewAdapter adapter = new DailyReportViewAdapter(getSupportFragmentManager());

        for (int i = 0; i < list.size(); i++) {
            SubjectBasedMonthAttendanceModel model = list.get(i);

            Fragment fragment = new SubjectBasedAttendanceDetail();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", model);
            fragment.setArguments(bundle);

            adapter.addFragment(fragment, model.getMonth());
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Backed by two parallel lists that addFragment always appends to together, so index i pairs a
     * fragment with its title. getItem returns the fragments built up front instead of creating
     * new ones.
     */
    private class DailyReportViewAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        private DailyReportViewAdapter(FragmentManager manager) {
            super(manager);
        }

        private void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitle.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitle.get(position);
        }
    }
}
