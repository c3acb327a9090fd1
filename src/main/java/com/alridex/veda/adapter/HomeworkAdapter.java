/*
 * Builds list rows for homework entries from parallel lists that all share one index: subject,
 * title, content, status, day offset, points and attachment links. getView fills each row's text,
 * status badge, points and first-attachment preview, and works out a deadline by adding the row's
 * day count to a base date. It also wires click handlers that open a link, a PDF viewer, a dialog
 * of several PDFs or a full-image screen. Because views are recycled, the branches set visibility,
 * colour and click state on both sides of their conditions.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.model.AssignmentFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> title;
    private final List<String> subject;
    private final List<String> statusList;
    private final List<String> hwContentList;
    private final List<String> day;
    private final List<String> obtainedPointsList;
    private final List<String> totalPointsList;
    /**
     * Holds one inner list of attachment links per homework row. The first link decides whether
     * the row previews a PDF icon or an image.
     */
    private final List<List<String>> listOfList;
    private AssignmentViewerRecyclerViewAdapter assignmentViewerRecyclerViewAdapter;
    /**
     * Shared by all rows and refilled on each multi-PDF click, so a dialog lists only the files of
     * the row that was tapped.
     */
    List<AssignmentFile> assignmentFileDetailArrayList = new ArrayList<>();

    private final String date;


    /**
     * Every list must hold at least as many entries as subject, since getCount follows subject and
     * getView reads each list at the same index. The date must be in yyyy-MM-dd form for deadlines
     * to be offset.
     */
    public HomeworkAdapter(Context mContext, List<String> subject, List<String> title,
                           List<String> hwContentList, List<String> day, String date,
                           List<String> status, List<List<String>> imageList,
                           List<String> obtainedPoint, List<String> totalPoint) {
        this.mContext = mContext;
        this.subject = subject;
        this.title = title;
        this.hwContentList = hwContentList;
        this.day = day;
        this.obtainedPointsList = obtainedPoint;
        this.totalPointsList = totalPoint;
        this.date = date;
        this.listOfList = imageList;
        statusList = status;
    }

    @Override
    public int getCount() {
        return subject.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a homework entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.
                getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.homework_listrow, null);
        }

        LinearLayout subjectBackground = view.findViewById(R.id.subjectBackground);
        subjectBackground.setAlpha((float) 0.9);
        TextView subject_text_view = view.findViewById(R.id.subjectTV);
        TextView lesson_text_view = view.findViewById(R.id.lessonTV);
        TextView deadlineTV = view.findViewById(R.id.deadlineTV);
        TextView obtainedPoint = view.findViewById(R.id.obtainedPoint);
        TextView totalPoint = view.findViewById(R.id.totalPoint);
        TextView lessonView = view.findViewById(R.id.lessonTV);
        TextView hwTitle = view.findViewById(R.id.hwTitle);
        LinearLayout imageSection = view.findViewById(R.id.imageSection);
        ImageView imageHolder = view.findViewById(R.id.imageHolder);
        LinearLayout parentLayout = view.findViewById(R.id.parentLayout);

        // With no title, the content moves into the title slot and the lesson line is hidden, so
        // the same text is not shown twice.
        if (title.get(i).equalsIgnoreCase("")) {
            hwTitle.setText(hwContentList.get(i));
            lesson_text_view.setVisibility(View.GONE);
        } else {
            hwTitle.setText(title.get(i));
            lesson_text_view.setText(hwContentList.get(i));
            lesson_text_view.setVisibility(View.VISIBLE);
        }


        subject_text_view.setText(subject.get(i));

        CardView checkedStatusCard = view.findViewById(R.id.checkedStatusCV);
        TextView checkedStatus = view.findViewById(R.id.checkedStatusTV);
        checkedStatusCard.setVisibility(View.VISIBLE);
        checkedStatus.setVisibility(View.VISIBLE);

        // Status is matched without regard to case. Any value other than the three known ones
        // hides the badge entirely.
        if (statusList.get(i).equalsIgnoreCase("Done")) {
            checkedStatusCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.assignment_approved));
            checkedStatus.setText(R.string.hw_done);
        } else if (statusList.get(i).equalsIgnoreCase("Not Done")) {
            checkedStatusCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.assignment_redo));
            checkedStatus.setText(R.string.hw_not_done);
        } else if (statusList.get(i).equalsIgnoreCase("Partially Done")) {
            checkedStatusCard.setCardBackgroundColor(mContext.getResources().getColor(R.color.assignment_pending));
            checkedStatus.setText(R.string.hw_partially_done);
        } else {
            checkedStatusCard.setVisibility(View.GONE);
            checkedStatus.setVisibility(View.GONE);

        }


        // An empty total hides both point fields. With a total but no obtained score, the row
        // shows a not-checked label instead of a number. Otherwise each value is inserted into its
        // format string resource.
        if (!totalPointsList.get(i).isEmpty()){
            obtainedPoint.setVisibility(View.VISIBLE);
            totalPoint.setVisibility(View.VISIBLE);

            if (!obtainedPointsList.get(i).isEmpty()){
                String obtainedPoints = String.valueOf(obtainedPoint.getContext().getString(R.string.hw_obtained_points));
                obtainedPoint.setText(String.format(obtainedPoints, obtainedPointsList.get(i)));
            }
            else{
                obtainedPoint.setText(R.string.hw_obtained_points_not_checked);
            }

            String totalPoints = String.valueOf(totalPoint.getContext().getString(R.string.hw_total_points));
            totalPoint.setText(String.format(totalPoints, totalPointsList.get(i)));

            obtainedPoint.setVisibility(View.VISIBLE);
            totalPoint.setVisibility(View.VISIBLE);
        }
        else{
            obtainedPoint.setVisibility(View.GONE);
            totalPoint.setVisibility(View.GONE);
        }

        if (!listOfList.get(i).isEmpty()) {
            imageSection.setVisibility(View.VISIBLE);
            // A first link containing "pdf" anywhere, such as a path ending in .pdf, is treated as
            // a PDF and shows a fixed icon. Other links are loaded as images, with a placeholder
            // shown while loading.
            if (listOfList.get(i).get(0).contains("pdf")) {
                imageHolder.setImageResource(R.mipmap.ic_pdf_png);
                imageHolder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                Glide.with(mContext).load(listOfList.get(i).get(0))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data_placeholder)
                        .into(imageHolder);
            }
        } else {
            imageSection.setVisibility(View.GONE);
            // Clears a listener left on a recycled row. The attachment branch below sets a new one
            // only when links exist.
            parentLayout.setOnClickListener(null);
        }
        // lessonView and lesson_text_view are the same view. Its original text colours are stored
        // once, as a tag keyed by its own id, so a row turned blue for a link can be set back to
        // normal for a plain-text row later.
        if (lessonView.getTag(R.id.lessonTV) == null) {
            lessonView.setTag(R.id.lessonTV, lessonView.getTextColors());
        }
        if (checkIfValidURL(lesson_text_view.getText().toString())) {
            lessonView.setTextColor(Color.BLUE);
        } else {
            lessonView.setTextColor((ColorStateList) lessonView.getTag(R.id.lessonTV));
        }
        Calendar c = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date dt1;

        // Adds the day count to the base date. For example, a base of the 28th of a 30-day month
        // plus 5 gives the 3rd of the next month. If the base date fails to parse, the calendar
        // stays at the current time with no days added.
        try {
            dt1 = format1.parse(date);
            c.setTime(dt1);
            c.add(Calendar.DATE, Integer.parseInt(day.get(i)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(c.getTimeInMillis()));
        deadlineTV.setText(" " + new Utilities(mContext).getDayAndMonth(newDate));


        // Opens the text only if it passes the URL check, through an ACTION_VIEW intent handled by
        // whichever app claims the link.
        lessonView.setOnClickListener(view1 -> {
            if (checkIfValidURL(lessonView.getText().toString())) {
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse(lessonView.getText().toString()));
                mContext.startActivity(i1);
            }

        });
        if (!listOfList.get(i).isEmpty()) { // when assignment is not empty
            if (listOfList.get(i).get(0).contains("pdf")) { // if assignment is of type pdf
                parentLayout.setOnClickListener(view12 -> {
                    // Several PDFs open a dialog with a horizontal list. Each link becomes an
                    // AssignmentFile with two empty strings and the link as its last argument.
                    if (listOfList.get(i).size() > 1) { // if assignment length is greater than 1 means, assignment is multiple pdf
                        // Cleared first so that links from an earlier tap do not pile up in the
                        // shared list.
                        assignmentFileDetailArrayList.clear();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext); //Alerdialog Builder
                        @SuppressLint("InflateParams") View dialogView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout_multiple_pdf, null); //custom view for dialog.
                        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view_view_assignment); //recycler view initialize
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)); // set layout manager
                        recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0)); //add item decoration(set spacing between item)
                        for (int j = 0; j < listOfList.get(i).size(); j++) { // fetch all assignment link.
                            String fileLink = listOfList.get(i).get(j);
                            assignmentFileDetailArrayList.add(new AssignmentFile("", "", fileLink)); //  and set to arraylist
                        }
                        assignmentViewerRecyclerViewAdapter = new AssignmentViewerRecyclerViewAdapter(mContext, assignmentFileDetailArrayList); // initialize recyclerview adapter
                        recyclerView.setAdapter(assignmentViewerRecyclerViewAdapter); //set the recyclerview adatpter
                        dialogBuilder.setView(dialogView); //set the custom view to alertdialogBuilder
                        AlertDialog finalAlertDialog = dialogBuilder.create(); // create the alertdialog
                        finalAlertDialog.show(); // show that alerdialog
                    } else {
                        // A single PDF goes straight to ViewPDF, with its path and isDownload set
                        // to true.
                        Intent intent = new Intent(mContext, ViewPDF.class);
                        intent.putExtra("pdfPath", listOfList.get(i).get(0));
                        intent.putExtra("isDownload", true);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                parentLayout.setOnClickListener(view15 -> {
                    Intent intent = new Intent(mContext, HomeworkFullImage.class);
                    // The cast needs the inner list to really be an ArrayList; any other List type
                    // would throw ClassCastException when the row is tapped.
                    intent.putStringArrayListExtra("PhotosOfHomework", (ArrayList<String>) listOfList.get(i));
                    mContext.startActivity(intent);
                });
            }
        }


        return view;
    }


    private Boolean checkIfValidURL(String s) {
        return URLUtil.isValidUrl(s);
    }
}
