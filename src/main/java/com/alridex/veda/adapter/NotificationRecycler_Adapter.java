/*
 * Lists notifications as cards and, on tap, opens a dialog with the full detail. If the
 * notification is unseen, it is reported to the server as seen. Binding colours each card's border
 * by its seen flag, fills text and dates through Utilities, and shows a thumbnail, a PDF icon or
 * no image. The primary colour is read once in the constructor and reused for borders, the dialog
 * header, the date and the button. In the dialog, the image opens FullImage for pictures or
 * ViewPDF for paths containing ".pdf".
 */
package com.alridex.veda.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.json.NotificationSeenMessage;
import com.alridex.veda.model.Notification;
import com.alridex.veda.model.SeeNotificationData;
import com.alridex.veda.viewHolder.NotificationListViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationRecycler_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<Notification> notificationList = new ArrayList<>();
    private String primaryColor;
    private String notification_category;
    private int newNotificationCount = 0;
    /**
     * Remembers the layout's own scale type, captured on the first bind, so rows reused after
     * showing the PDF icon at CENTER_INSIDE can be restored.
     */
    private ImageView.ScaleType imageScaleType;
    public NotificationRecycler_Adapter(Context context, List<Notification> notificationArrayList, String notification_category){
        this.mContext = context;
        this.notificationList = notificationArrayList;
        // primaryColor is read only when a context is given. Binding and the dialog both parse it
        // with Color.parseColor, so it must hold a valid colour string there.
        if(mContext !=null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            primaryColor = sharedPreferences.getString("primaryColor", "");
        }
        this.notification_category = notification_category;
    }

    /**
     * Replaces the whole list reference rather than appending to it, then redraws every row.
     */
    public void addData(List<Notification> notificationArrayList){
        this.notificationList = notificationArrayList;
        this.notifyDataSetChanged();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list, parent, false);
        NotificationListViewHolder notificationVH = new NotificationListViewHolder(view);
        return notificationVH;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationListViewHolder notificationVH = (NotificationListViewHolder) holder;

        // The card background must be a GradientDrawable for this cast. Seen cards get a 3-pixel
        // white border; unseen ones get a 3-pixel border in the primary colour.
        GradientDrawable shape=(GradientDrawable) notificationVH.getNotificationBackground().getBackground();
        Notification notification = notificationList.get(position);
        if(notification.getSeen()){
            shape.setStroke(3,Color.WHITE);
        }else {
            shape.setStroke(3,Color.parseColor(primaryColor));
        }

        notificationVH.getNotificationTitleTV().setText(notification.getHeader());
        notificationVH.getNotificationDetailTV().setText(notification.getMessage());
        // Year and day-month are two separate Utilities conversions of the same date string.
        notificationVH.getNotificationYear().setText(new Utilities(mContext).getYear(notification.getDate()));
        notificationVH.getNotificationDateTV().setText(new Utilities(mContext).getDayAndMonth2(notification.getDate()));
        // The teacher line is made VISIBLE again in the else branch because recycled views may
        // have hidden it for an earlier row.
        if(notification.getTeacher_name().equalsIgnoreCase("")){
            notificationVH.getTvTeacherName().setVisibility(View.GONE);
        }
        else {
            notificationVH.getTvTeacherName().setText("Sent by: " + notification.getTeacher_name());
            notificationVH.getTvTeacherName().setVisibility(View.VISIBLE);
        }

        // The same "1" flag shows the parents-presence line in the dialog. Here it tints the
        // card's icon red, and any other value tints it white.
        if(notification.getCanAttend().equals("1")){
            notificationVH.getParentsAvailability().setColorFilter(Color.RED);
        }
        else {
            notificationVH.getParentsAvailability().setColorFilter(Color.WHITE);
        }

        String imagePath = notification.getImageThumbPath();
        // Captured before any row is switched to CENTER_INSIDE, so it reflects the layout's
        // setting.
        if (imageScaleType == null) {
            imageScaleType = notificationVH.getNotificationImageView().getScaleType();
        }

        // Three cases. A path containing ".pdf" shows the PDF icon. Any other non-empty path loads
        // the thumbnail and allows 3 detail lines. An empty path hides the image area and allows 2
        // lines.
        if (!imagePath.contains(".pdf")) {
            if(!imagePath.equals("")){
                notificationVH.getNotificationDetailTV().setMaxLines(3);
                notificationVH.getImageLayout().setVisibility(View.VISIBLE);
                notificationVH.getNotificationImageView().setScaleType(imageScaleType);
                Glide.with(mContext).load(imagePath).into(notificationVH.getNotificationImageView());
            }
            else {
                notificationVH.getNotificationDetailTV().setMaxLines(2);
                notificationVH.getImageLayout().setVisibility(View.GONE);
            }
        }
        else {
            notificationVH.getImageLayout().setVisibility(View.VISIBLE);
            // A pending Glide load on a recycled view is cleared first, so it cannot finish later
            // and overwrite the PDF icon.
            Glide.with(mContext).clear(notificationVH.getNotificationImageView());
            notificationVH.getNotificationImageView().setImageResource(R.drawable.ic_picture_as_pdf_white_24dp);
            notificationVH.getNotificationImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // The card shows the thumbnail path, but the dialog receives the full image path and the
        // date reformatted with getDate.
        notificationVH.getNotificationBackground().setOnClickListener(view -> configureNotificationDetail(notification,
                notification.getSeen(),
                notification.getId(),
                notification.getHeader(),
                notification.getMessage(),
                new Utilities(mContext).getDate( notification.getDate()),
                notification.getCanAttend(),
                notification.getImagePath(),
                notification.getTeacher_name())
        );

    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * status is the seen flag captured at bind time. When it is false and a user is logged in, the
     * seen report is sent asynchronously and the dialog opens without waiting for it.
     */
    private void configureNotificationDetail(Notification notification, Boolean status, String id, String title, String MSG, String date, String canAttend, String imagePath, String teacherName) {

        if(!status) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getApplicationContext());

            // The login key is "loggedIn" plus the stored user name; for user "abc" it checks
            // "loggedInabc".
            if (sharedPreferences.getBoolean("loggedIn" + sharedPreferences.getString("userName", ""), false)) {
                String app_user_id = sharedPreferences.getString("app_user_id", "");
                String publicKey = sharedPreferences.getString("publicKey", "");
                NotificationSeenMessage notificationSeenMessage = new NotificationSeenMessage();
                notificationSeenMessage.sendNotificationSeenMsgOptimized(app_user_id, publicKey, id, notification_category, new SeeNotificationData() {
                    @Override
                    public void status(Boolean isUpdate) {
                        // Only a confirmed update marks the model seen and redraws the list, which
                        // turns that card's border from the primary colour to white.
                        if (isUpdate) {
                            notification.setSeen(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.notification_detail, null);
        final Dialog dialog = new Dialog(mContext, androidx.appcompat.R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        TextView notificationTitle = dialogView.findViewById(R.id.notificationTitle);
        TextView notificationDetail = dialogView.findViewById(R.id.notificationDetail);
        TextView dateTV = dialogView.findViewById(R.id.dateTV);
        TextView tvSentBy = dialogView.findViewById(R.id.tvSentBy);
        Button doneBtn = dialogView.findViewById(R.id.doneBtn);
        ImageView notificationIcon = dialogView.findViewById(R.id.notificationIcon);
        ImageView notificationImageView = dialogView.findViewById(R.id.notificationImageView);
        View title_View = dialogView.findViewById(R.id.title_view);
        TextView parentAvailabilityTV = dialogView.findViewById(R.id.parentAvaTV);
        LinearLayout parentsRequirement = dialogView.findViewById(R.id.parentsRequirement);

        LinearLayout detailView = dialogView.findViewById(R.id.detailContainer);
        ScrollView scrollView = dialogView.findViewById(androidx.transition.R.id.scrollView);

        // Runs after every layout pass of the detail container and caps the scroll area at 700 px.
        // The listener stays registered, so the cap is checked again whenever the layout changes.
        detailView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int maxHeight = 700; // maximum height in pixels
            if (scrollView.getHeight() > maxHeight) {
                scrollView.getLayoutParams().height = maxHeight;
                scrollView.requestLayout();
            }
        });

        dialog.setContentView(dialogView);

        notificationTitle.setText(title);
        notificationDetail.setText(MSG);
        dateTV.setText(date);
        dateTV.setTextColor(Color.parseColor(primaryColor));
        String parentsPresence = mContext.getResources().getString(R.string.parentsPresence);
        // The label is the string resource followed by ": ".
        parentsPresence = parentsPresence + ": ";
        tvSentBy.setText("Sent by: " + teacherName);
        parentAvailabilityTV.setText(parentsPresence);

        customizeButton(doneBtn);
        notificationIcon.setImageResource(R.mipmap.ic_calendar_day);
        title_View.setBackgroundColor(Color.parseColor(primaryColor));
        notificationIcon.setColorFilter(Color.parseColor(primaryColor));

        // Each dialog is inflated fresh, so the line only needs hiding when canAttend is not "1".
        if(!canAttend.equals("1")) {
            parentsRequirement.setVisibility(View.GONE);
        }
        // Same three-way choice as the card. Pictures load into the view, an empty path hides it,
        // and a PDF path shows the icon at CENTER_INSIDE.
        if (!imagePath.contains(".pdf")) {
            if(!imagePath.equals("")){
                notificationImageView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePath).into(notificationImageView);
            }
            else {
                notificationImageView.setVisibility(View.GONE);
            }
        }
        else {
            notificationImageView.setVisibility(View.VISIBLE);
            notificationImageView.setImageResource(R.drawable.ic_picture_as_pdf_white_24dp);
            notificationImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        dialog.show();

        // A picture opens FullImage with a one-item path list and caption list starting at index
        // 0. A PDF opens ViewPDF with the path and isDownload set to true.
        notificationImageView.setOnClickListener(view -> {
            if (!imagePath.contains(".pdf")){
                List<String> imagePaths = new ArrayList<>();
                List<String> captions = new ArrayList<>();
                imagePaths.add(imagePath);
                captions.add(title);
                viewFullImage(imagePaths, captions, 0, 0);
            }
            else{
                Intent intent = new Intent(mContext, ViewPDF.class);
                intent.putExtra("isDownload", true);
                intent.putExtra("pdfPath", imagePath);
                mContext.startActivity(intent);
            }

        });


        doneBtn.setOnClickListener(view -> {
            dialog.cancel();
        });

    }

    /**
     * Packs parallel path and caption lists, the start index and the album id into a bundle for
     * FullImage. The Serializable casts hold for the ArrayLists built by the callers.
     */
    private void viewFullImage(List<String> imagePaths, List<String> captions, int position, int albumId) {
        Intent intent = new Intent(mContext, FullImage.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable("imagePathList", (Serializable) imagePaths);
        bundle.putSerializable("imageCaptionList", (Serializable) captions);
        bundle.putInt("position", position);
        bundle.putInt("albumId", albumId);

        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    /**
     * Fills the button's background with the primary colour. The background must be a
     * GradientDrawable for the cast.
     */
    private void customizeButton(View button) {
        if (button instanceof Button) {
            Drawable background = button.getBackground();
            GradientDrawable shape=(GradientDrawable) background;
            shape.setColor(Color.parseColor(primaryColor));
        }
    }
}
