/*
 * Shows the files of a submitted assignment in a grid, reading the list from the "filelist" intent
 * extra, with the toolbar and status bar tinted from the stored "primaryColor".
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.SubmittedAssignmentFileViewerAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.model.AssignmentFileDetail;

import java.util.List;

public class SubmittedAssignmentFileViewer extends AppCompatActivity {

    private GridView gridView;
    private String primaryColor;
    private Toolbar toolbar;
    List<AssignmentFileDetail> assignmentFileDetailArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitted_assignment_file_viewer);
        // Both the status bar and the toolbar parse this value, so it must already hold a color
        // string such as the "#3F51B5" stored by the theme step.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor","");
        setStatusBarColor();
        // Must run before configureToolbar and configureGridView, which use the views it finds.
        initializeViews();
        configureToolbar();
        // Needs non-null extras and a serializable list under "filelist"; the cast to the list
        // type is unchecked.
        assignmentFileDetailArrayList = (List<AssignmentFileDetail>) getIntent().getExtras().getSerializable("filelist");
        configureGridView();
    }

    private void setStatusBarColor() {
        // ColorGenerator supplies HSV components of a darker shade of the primary color, converted
        // back to an ARGB int for the status bar.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }
    private void configureToolbar() {

        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle("Details");
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.galleryToolbar);
        gridView = findViewById(R.id.galleryImagesgridView);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one that opened it.
        if (item.getItemId()==android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
    private void  configureGridView(){
        SubmittedAssignmentFileViewerAdapter gridViewAdapter = new SubmittedAssignmentFileViewerAdapter(this,assignmentFileDetailArrayList);
        gridView.setAdapter(gridViewAdapter);
    }
}
