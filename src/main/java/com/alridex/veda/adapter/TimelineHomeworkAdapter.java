/*
 * Shows homework messages as cards with subject, text, days to deadline and a thumbnail of the
 * first attachment, and opens a detail dialog when a card is tapped. The constructor turns each
 * message's attachment records into one URL list per message, kept in imagesList. Binding and the
 * dialog both read that list by adapter position, so it must stay aligned with the message list. A
 * primary color read from default shared preferences tints card title bars and the dialog's
 * header, deadline text, icon and button. In the dialog, tapping the attachment opens a PDF
 * viewer, a chooser of several files, or a full-image screen, depending on whether the first URL
 * contains "pdf".
 */
package com.alridex.veda.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.TimelineHomeworkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds TimelineHomeworkModel.Message items to cards, indexing messages and imagesList by the same
 * adapter position.
 */
public class TimelineHomeworkAdapter extends RecyclerView.Adapter<TimelineHomeworkAdapter.VHItem> {

    private Context context;
    private List<TimelineHomeworkModel.Message> timelineHomeworkModelList;
    /**
     * One URL list per message, filled only in the constructor, so it reflects the messages
     * present when the adapter was built.
     */
    private List<List<String>> imagesList = new ArrayList<>();
    private SharedPreferences prefs;
    /**
     * Read once at construction and passed to Color.parseColor on every bind and dialog, so it
     * must be a color string that method accepts, such as "#RRGGBB".
     */
    private String primaryColor;
    /**
     * Shared across dialogs; the multi-file chooser clears it before refilling so repeated taps do
     * not pile up entries.
     */
    List<AssignmentFile> assignmentFileDetailArrayList = new ArrayList<>();
    /**
     * Replaced with a new instance each time the multi-file chooser opens.
     */
    private AssignmentViewerRecyclerViewAdapter assignmentViewerRecyclerViewAdapter;

    public TimelineHomeworkAdapter(Context context, List<TimelineHomeworkModel.Message> timelineHomeworkModelList) {
        this.context = context;
        this.timelineHomeworkModelList = timelineHomeworkModelList;

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().apply();
        primaryColor = prefs.getString("primaryColor", "");

        for (int i = 0; i < this.timelineHomeworkModelList.size(); i++) {
            List<TimelineHomeworkModel.Message.TodayHomeworkImages> todayHomeworkImages = this.timelineHomeworkModelList.get(i).getTodayHomeworkImagesList();

            List<String> ids = new ArrayList<>();
            List<String> captions = new ArrayList<>();
            List<String> homework_ids = new ArrayList<>();
            List<String> image = new ArrayList<>();


            // Keeps each attachment's getImages() value in order, so index 0 is the attachment
            // used for the thumbnail and the PDF check.
            for (int j = 0; j < todayHomeworkImages.size(); j++) {
                TimelineHomeworkModel.Message.TodayHomeworkImages todayHomeworkImages1 = todayHomeworkImages.get(j);
                ids.add(todayHomeworkImages1.getId());
                captions.add(todayHomeworkImages1.getCaption());
                homework_ids.add(todayHomeworkImages1.getHomework_id());
                image.add(todayHomeworkImages1.getImages());
            }

            // Added even when empty, so that imagesList.get(i) always matches message i.
            imagesList.add(image);
        }
    }

    @NonNull
    @Override
    public VHItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the holder view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_homework_details, parent, false);
        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHItem holder, int position) {
        // A lone item fills the full width; otherwise each card gets the width from
        // containerWidth, so part of the next card stays visible.
        if (timelineHomeworkModelList.size() == 1 && position == 0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(params);
        }else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(containerWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(params);
        }

        TimelineHomeworkModel.Message timelineHomeworkModel = timelineHomeworkModelList.get(position);
        holder.homeworkSubject.setText(timelineHomeworkModel.getSubject());
        holder.homeworkDetail.setText(timelineHomeworkModel.getHomework());

        // With no attachments, any pending Glide request is cleared before hiding the view, so a
        // recycled holder cannot show a previous item's image.
        if (!imagesList.get(position).isEmpty()) {
            holder.homeworkImageHolder.setVisibility(View.VISIBLE);
            // Plain substring test anywhere in the URL: ".../notes.pdf" shows the PDF icon instead
            // of being loaded as an image.
            if (imagesList.get(position).get(0).contains("pdf")) {
                holder.homeworkImageHolder.setImageResource(R.mipmap.ic_pdf_png);
                holder.homeworkImageHolder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                Glide.with(context).load(imagesList.get(position).get(0)).centerCrop().placeholder(R.mipmap.no_data_placeholder).into(holder.homeworkImageHolder);
            }
        } else {
            Glide.with(context).clear(holder.homeworkImageHolder);
            holder.homeworkImageHolder.setVisibility(View.GONE);
        }

        // getDays() must parse as an int, or parseInt throws NumberFormatException; "1" gives "1
        // day", while "0" or "3" give "0 days" and "3 days".
        if (Integer.parseInt(timelineHomeworkModel.getDays()) == 1)
            holder.homeworkDeadline.setText(timelineHomeworkModel.getDays() + " day");
        else
            holder.homeworkDeadline.setText(timelineHomeworkModel.getDays() + " days");


        holder.viewTitle.setBackgroundColor(Color.parseColor(primaryColor));
    }


    /**
     * Two thirds of the screen width, truncated: 1080 px / 1.5 = 720 px.
     */
    public int containerWidth(){
        return (int) (context.getResources().getDisplayMetrics().widthPixels / 1.5);
    }


    @Override
    public int getItemCount() {
        return timelineHomeworkModelList.size();
    }

    /**
     * Holds one card's views and opens the detail dialog when the card's container is tapped.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView homeworkImageHolder;
        private TextView homeworkSubject, homeworkDeadline, homeworkDetail;
        private View viewTitle;
        private LinearLayout mainContianer;


        private VHItem(View itemView) {
            super(itemView);

            homeworkImageHolder = itemView.findViewById(R.id.homeworkImageHolder);
            homeworkSubject = itemView.findViewById(R.id.homework_subject);
            homeworkDetail = itemView.findViewById(R.id.homework_details);
            homeworkDeadline = itemView.findViewById(R.id.homework_deadline);
            viewTitle = itemView.findViewById(R.id.homework_subject_view);
            mainContianer = (LinearLayout) itemView.findViewById(R.id.main_container);
            // Only the container gets the listener, and onClick checks for this id.
            mainContianer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.main_container) {
                // The position is read at click time rather than captured at bind time, so the
                // current item is used after inserts or moves.
                configureNotificationDetail(timelineHomeworkModelList.get(getAdapterPosition()), imagesList.get(getAdapterPosition()));
            }
        }

        /**
         * Builds and shows a dialog for one message. If the first attachment is a PDF, tapping it
         * opens ViewPDF or a chooser. Otherwise tapping it sends all URLs to HomeworkFullImage.
         */
        private void configureNotificationDetail(final TimelineHomeworkModel.Message timelineHomeworkModel, final List<String> imagesList) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null root because the view is handed to the dialog through
            // setContentView below.
            View convertView = inflater.inflate(R.layout.notification_detail, null);
            final Dialog notification_dialog = new Dialog(context, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);

            TextView notificationTitle = convertView.findViewById(R.id.notificationTitle);
            TextView notificationDetail = convertView.findViewById(R.id.notificationDetail);
            TextView dateOfHomework = convertView.findViewById(R.id.dateTV);
            Button doneBtn = convertView.findViewById(R.id.doneBtn);
            ImageView notificationIcon = convertView.findViewById(R.id.notificationIcon);
            ImageView homeworkHolder = convertView.findViewById(R.id.homeworkHolder);
            ImageView notificationImageView = convertView.findViewById(R.id.notificationImageView);
            View titleView = convertView.findViewById(R.id.title_view);
            TextView parentAvaTV = convertView.findViewById(R.id.parentAvaTV);
            LinearLayout parentsRequirement = convertView.findViewById(R.id.parentsRequirement);
            LinearLayout detailContainer = convertView.findViewById(R.id.detailContainer);
            final ScrollView scrollView = (ScrollView) convertView.findViewById(androidx.transition.R.id.scrollView);

            // This dialog layout is shared; the image and parents-requirement sections do not
            // apply to homework, so they are hidden.
            notificationImageView.setVisibility(View.GONE);
            parentsRequirement.setVisibility(View.GONE);

            // Runs on every layout pass and caps the scroll area at 700 px. For example, content
            // measured at 1200 px is set to 700 and laid out again. Later passes then fail the
            // height check, so no further change is made.
            detailContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int desiredHeight = 700;
                    if (scrollView.getHeight() > desiredHeight) {
                        scrollView.getLayoutParams().height = desiredHeight;
                        scrollView.requestLayout();
                    }
                }
            });

            notification_dialog.setContentView(convertView);
            notificationTitle.setText(timelineHomeworkModel.getSubject());
            notificationDetail.setText(timelineHomeworkModel.getHomework());

            // When there are no attachments, homeworkHolder keeps the visibility set in the
            // layout.
            if (!imagesList.isEmpty()) {
                homeworkHolder.setVisibility(View.VISIBLE);
                if (imagesList.get(0).contains("pdf")) {
                    homeworkHolder.setImageResource(R.mipmap.ic_pdf_png);
                    homeworkHolder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    Glide.with(context).load(imagesList.get(0)).centerCrop().placeholder(R.mipmap.no_data_placeholder).into(homeworkHolder);
                }
            }

            // Same singular or plural rule as the card, prefixed with "Deadline:", for example
            // "Deadline: 2 days".
            if (Integer.parseInt(timelineHomeworkModel.getDays()) == 1)
                dateOfHomework.setText(("Deadline: " + timelineHomeworkModel.getDays() + " day"));
            else
                dateOfHomework.setText(("Deadline: " + timelineHomeworkModel.getDays() + " days"));


            dateOfHomework.setTextColor(Color.parseColor(primaryColor));
            // Tints the button's background drawable, not the button's text.
            customizeButton(doneBtn);
            titleView.setBackgroundColor(Color.parseColor(primaryColor));
            notificationIcon.setImageResource(R.mipmap.ic_more_homework);
            notificationIcon.setColorFilter(Color.parseColor(primaryColor));
            // The click listeners below are attached after show(); they still take effect because
            // they are set on views of the shown dialog.
            notification_dialog.show();
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel() closes the dialog.
                    notification_dialog.cancel();
                }
            });

            /*************for image and pdf homework view**************************/
            if (!imagesList.isEmpty()) {
                homeworkHolder.setVisibility(View.VISIBLE);
                if (imagesList.get(0).contains("pdf")) {

                    // The PDF branch is chosen only from the first URL; when there are several
                    // URLs, all of them go to the chooser, whatever their type.
                    homeworkHolder.setOnClickListener(v -> {

                        // Each URL is wrapped in an AssignmentFile with its first two fields
                        // empty, then listed in a horizontal RecyclerView inside an AlertDialog.
                        if (imagesList.size() > 1) {
                            assignmentFileDetailArrayList.clear();
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = li.inflate(R.layout.custom_layout_multiple_pdf, null);
                            RecyclerView recyclerViewListofPdf = (RecyclerView) dialogView.findViewById(R.id.recycler_view_view_assignment);
                            recyclerViewListofPdf.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                            recyclerViewListofPdf.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));

                            for (int i = 0; i < imagesList.size(); i++) {
                                String url = imagesList.get(i);
                                AssignmentFile assignmentFile = new AssignmentFile("", "", url);
                                assignmentFileDetailArrayList.add(assignmentFile);
                            }

                            assignmentViewerRecyclerViewAdapter = new AssignmentViewerRecyclerViewAdapter(context, assignmentFileDetailArrayList);
                            recyclerViewListofPdf.setAdapter(assignmentViewerRecyclerViewAdapter);
                            alertDialog.setView(dialogView);
                            alertDialog.create().show();
                        } else {
                            // A single file opens in ViewPDF with its URL as "pdfPath" and
                            // "isDownload" set to false.
                            Intent intent = new Intent(context, ViewPDF.class);
                            intent.putExtra("pdfPath", imagesList.get(0));
                            intent.putExtra("isDownload", false);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    homeworkHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HomeworkFullImage.class);
                            // The cast holds because every list in imagesList is built as an
                            // ArrayList in the constructor.
                            intent.putStringArrayListExtra("PhotosOfHomework", (ArrayList<String>) imagesList);
                            context.startActivity(intent);
                        }
                    });
                }
            }
                /*********** Image pdf link end********************/
        }

        /**
         * Recolors only a Button. The button's background must be a GradientDrawable, or the cast
         * throws ClassCastException.
         */
        private void customizeButton(View button) {
            if (button instanceof Button) {
                GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
                gradientDrawable.setColor(Color.parseColor(primaryColor));
            }
        }
    }
}
