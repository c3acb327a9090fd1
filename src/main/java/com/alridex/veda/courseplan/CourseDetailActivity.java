/*
 * Shows one course plan or lesson plan entry received by intent and picks its layout from the
 * isLesson flag. onCreate must read both extras before initializeViews and setupDetailData,
 * because both methods branch on isLesson and setupDetailData also reads the deserialized model.
 * In lesson mode the entry's files appear in a horizontal list and the code and credit fields are
 * hidden. In course mode a lesson plan link opens CoursePlanActivity for this course's lessons.
 * The description and expected outcomes are rendered as HTML in web views and hidden when empty.
 */
package com.alridex.veda.courseplan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.helper.BaseAppCompatActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private SharedPreferences prefs;
    private String primaryColor;
    private Toolbar toolbar;
    private TextView code, subject, teachingHour, links, credit, lessonPlan;
    private WebView webviewDescription, webviewExpectedOutcomes;
    CoursePlanModel.Data coursePlanModel;
    private RecyclerView recycler_view_lesson_plan;
    private LessonImageViewerAdapter lessonImageViewerAdapter;
    private boolean isLesson = false;
    List<CoursePlanModel.Files> filesList = new ArrayList<>();
    String concatLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        // CoursePlanAdapter puts this extra as the tapped CoursePlanModel.Data, so it comes back
        // through getSerializableExtra and is cast to that type.
        coursePlanModel = (CoursePlanModel.Data) getIntent().getSerializableExtra("coursePlanDetails");
        Log.e("course plan resp", new Gson().toJson(coursePlanModel));
        isLesson = getIntent().getBooleanExtra("isLesson", false);
        setStatusBar(primaryColor);
        initializeViews();
        // The toolbar title follows the same mode flag, so the title matches the fields shown
        // below it.
        if (isLesson){
        configureToolbar(toolbar,getResources().getString(R.string.lesson_plan_detail),primaryColor);}
        else {
        configureToolbar(toolbar,getResources().getString(R.string.course_plan_detail),primaryColor);
        }
        setupDetailData();
    }

     public void initializeViews(){
        toolbar=findViewById(R.id.assetsToolbar);
        code=findViewById(R.id.code);
        subject=findViewById(R.id.subject);
        teachingHour=findViewById(R.id.teachingHour);
        webviewDescription =findViewById(R.id.webviewDescription);
        webviewExpectedOutcomes =findViewById(R.id.webviewExpectedOutcomes);
        links=findViewById(R.id.links);
        credit=findViewById(R.id.credit);
         lessonPlan=findViewById(R.id.lessonPlan);
        recycler_view_lesson_plan=findViewById(R.id.recycler_view_lesson_plan);
        // In lesson mode the lesson plan link is replaced by a horizontally scrolling list of the
        // lesson's files, and the course-only code and credit fields are hidden.
        if (isLesson){
            lessonPlan.setVisibility(View.GONE);
            recycler_view_lesson_plan.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(CourseDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recycler_view_lesson_plan.setLayoutManager(layoutManager);
            recycler_view_lesson_plan.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
            code.setVisibility(View.GONE);
            credit.setVisibility(View.GONE);
        }
        else {
            // Only in course mode does the lesson plan text act as a button; this is the only
            // place this activity registers itself as a click listener.
            lessonPlan.setVisibility(View.VISIBLE);
            lessonPlan.setOnClickListener(this);
            recycler_view_lesson_plan.setVisibility(View.GONE);
            // The files heading is hidden because course mode shows no file list.
            findViewById(R.id.fileTV).setVisibility(View.GONE);

         }
    }

    private void setupDetailData() {
        if (isLesson){
            // The adapter is given the model's own file list, and the chapter replaces the subject
            // as the heading text.
            lessonImageViewerAdapter=new LessonImageViewerAdapter(CourseDetailActivity.this,coursePlanModel.getFilesList());
            recycler_view_lesson_plan.setAdapter(lessonImageViewerAdapter);
            subject.setText(coursePlanModel.getChapter());
        }
       else {
            code.setText("Code: "+coursePlanModel.getCode());
            credit.setText("Credit: "+coursePlanModel.getCredits());
            subject.setText(coursePlanModel.getSubject());
        }
        // Both modes show this line, with teaching_minutes appended exactly as received.
        teachingHour.setText("Teaching Hour: "+coursePlanModel.getTeaching_minutes());
        // An empty description hides the web view instead of leaving a blank area; otherwise the
        // HTML string is loaded with a null base URL as UTF-8 text/html.
        if (coursePlanModel.getDescription().isEmpty()){
            webviewDescription.setVisibility(View.GONE);
        }else {
        webviewDescription.setVisibility(View.VISIBLE);
        String html = (coursePlanModel.getDescription());
        webviewDescription.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);}

         // Joins the links one per line, with a newline after every link including the last; for
         // example ["a","b"] gives "a\nb\n". concatLink starts empty and is built once, when
         // setupDetailData runs.
         for (String link : coursePlanModel.getWebsite_links()){
             concatLink = concatLink + link + "\n";
         }
         links.setText(concatLink);

         // Same rule as the description: empty outcomes hide their web view, otherwise the HTML is
         // rendered in it.
         if (coursePlanModel.getExpected_outcomes().isEmpty()){
            webviewExpectedOutcomes.setVisibility(View.GONE);
        }else {
        webviewExpectedOutcomes.setVisibility(View.VISIBLE);
        String html3 = (coursePlanModel.getExpected_outcomes());
        webviewExpectedOutcomes.loadDataWithBaseURL(null, html3, "text/html", "utf-8", null);}
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lessonPlan){
            Intent intent = new Intent(CourseDetailActivity.this, CoursePlanActivity.class);
            intent.putExtra("isLesson",true);
            // The course plan id becomes the coursePlanId extra, which CoursePlanActivity appends
            // to the lesson list request URL.
            intent.putExtra("coursePlanId",coursePlanModel.getId());
            startActivity(intent);
            }
        }
    }
