/*
 * Lists online classes in a RecyclerView and lets the user join each one through Zoom, Microsoft
 * Teams or Google Meet, depending on the row's type. For Teams ("2") and Meet ("3"), the join
 * button first sends an attendance request and only opens the meeting URL inside that request's
 * callback. For Zoom ("1"), joinMeeting stores the class in currentMeetingInfo, sends the
 * attendance request, then joins in the app, or opens the URL outside it if the SDK is not
 * initialized. A listener then tracks the meeting: on disconnect it removes the row and, if the
 * attendance callback has not yet cleared currentMeetingInfo, offers a retry dialog. Declining the
 * retry, or having no network, leads to a contact-school dialog.
 */
package com.alridex.veda.online_classs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.TeamInterface;
import com.alridex.veda.online_classs.zoom.ZoomMeetingUISettingHelper;
import com.alridex.veda.viewHolder.OnlineClassViewHolder;

import java.util.Iterator;
import java.util.List;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

public class RVOnlineClassAdapter extends RecyclerView.Adapter<OnlineClassViewHolder> {
    private final Context context;
    /**
     * Null until addData runs; getItemCount guards against null, but removeFinishedMeeting
     * iterates without a check, so addData must come first.
     */
    private List<OnlineClassRequestModel> onlineClassRequestModelList;
    AlertDialog.Builder retryAttendanceDialog;
    AlertDialog retryAlertDialog;
    AlertDialog contactSchoolDialog;
    AlertDialog.Builder contactSchoolBuilder;

    /**
     * Zero means no meeting is known; the listener sets it from the SDK on entering a meeting and
     * resets it after a disconnect.
     */
    private long currentMeetingId = 0;
    /**
     * Holds the Zoom class whose attendance request has not called back yet; a non-null value at
     * disconnect is what triggers the retry dialog.
     */
    private OnlineClassRequestModel currentMeetingInfo = null;
    /**
     * Only one listener is kept, so each new join first unregisters the one from the previous
     * join.
     */
    private MeetingServiceListener meetingServiceListener;

    public RVOnlineClassAdapter(Context context){
        this.context = context;
    }

    /**
     * Stores the caller's list reference, so later removals change that same list, which must
     * therefore support iterator removal.
     */
    public void addData(List<OnlineClassRequestModel> onlineClassRequestModels){
        this.onlineClassRequestModelList = onlineClassRequestModels;
        notifyDataSetChanged();
    }
 /**
  * Compares each row's string id, ignoring case, with the decimal form of the number; for example,
  * 8512345678 matches "8512345678". Only the first match is removed, and an id of 0 only matches a
  * row whose id is "0".
  */
 public void removeFinishedMeeting(long meetingIdToRemove) {
    Iterator<OnlineClassRequestModel> iterator = onlineClassRequestModelList.iterator();
    while (iterator.hasNext()) {
        OnlineClassRequestModel meeting = iterator.next();
        if (meeting.getMeeting_id().equalsIgnoreCase(String.valueOf(meetingIdToRemove))) {
            iterator.remove();
            Utilities.showDebug("removed","Removed");
            break; 
        }
    }
    // Refreshes the whole list even when nothing matched.
    notifyDataSetChanged();
}

    @NonNull
    @Override
    public OnlineClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_online_class_row, parent, false);
        return new OnlineClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineClassViewHolder holder, int position) {
        OnlineClassRequestModel onlineClassData = onlineClassRequestModelList.get(position);

        String subjectName = "";
        // The group name is appended only for group-wise classes with a non-empty group, giving
        // for example "Physics | Group A"; otherwise only the subject is shown.
        if (onlineClassData.getIs_group_wise().equals("1") && !onlineClassData.getGroup_name().equalsIgnoreCase("")) {
            subjectName = onlineClassData.getSubject_name() + " | " + onlineClassData.getGroup_name();
        } else {
            subjectName = onlineClassData.getSubject_name();
        }

        // Type codes map to logos as 1 Zoom, 2 Teams, 3 Meet; any other value loads nothing into
        // the image view.
        if (onlineClassData.getType().equals("1")) {
            Glide.with(context).load(R.mipmap.zoom_logo).into(holder.meetingImageType);
        } else if (onlineClassData.getType().equals("2")) {
            Glide.with(context).load(R.mipmap.teams).into(holder.meetingImageType);
        } else if (onlineClassData.getType().equals("3")) {
            Glide.with(context).load(R.mipmap.meet_logo).into(holder.meetingImageType);
        }

        holder.tvSubjectName.setText(subjectName);
        holder.tvClassDateTime.setText(new Utilities(context).formatDateForDisplayWithTime(onlineClassData.getStarted_date()));

        // The listener captures this row's model, so a click acts on the class bound at this
        // moment; a type outside "1" to "3" does nothing.
        holder.btnJoinClass.setOnClickListener(view -> {
            String type = onlineClassData.getType();
            switch (type) {
                case "1":
                    joinMeeting(onlineClassData, "");
                    break;

                case "2":
                    // The teams flag is true here, and the link is opened only when the attendance
                    // request invokes this callback.
                    randomAttendanceRequest(onlineClassData, true, false, () -> {
                        String url = onlineClassData.getMeeting_url();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The intent is pinned to the Teams app only when it is installed;
                        // otherwise any handler for the URL may open it, and if none exists the
                        // catch shows a toast.
                        if (isAppInstalled("com.microsoft.teams")) {
                            intent.setPackage("com.microsoft.teams");
                        }
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "Unable to open Microsoft Teams link", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;

                case "3":
                    // Meet sends both flags false; the app is preferred when installed, in the
                    // same way as for Teams.
                    randomAttendanceRequest(onlineClassData, false, false, () -> {
                        String url = onlineClassData.getMeeting_url();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (isAppInstalled("com.google.android.apps.meetings")) {
                            intent.setPackage("com.google.android.apps.meetings");
                        }
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "Unable to open Google Meet link", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        return onlineClassRequestModelList != null ? onlineClassRequestModelList.size() : 0;
    }

    /**
     * attendanceUrl is not read here.
     */
    private void joinMeeting(OnlineClassRequestModel onlineClassData, String attendanceUrl) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // This must be set before the request, so that the callback's clearing is what marks
        // attendance as done; it is read at disconnect.
        currentMeetingInfo = onlineClassData;
        randomAttendanceRequest(onlineClassData, false, true, () -> {
            currentMeetingInfo = null;
        });

        Utilities.showDebug("ZoomSDK", "Is Initialized: " + zoomSDK.isInitialized());
        Utilities.showDebug("ZoomMeeting", "Meeting No: " + onlineClassData.getMeeting_id());
        Utilities.showDebug("ZoomMeeting", "Meeting Password: " + onlineClassData.getMeeting_password());

        // Without an initialized SDK the meeting opens as a plain link, and no status listener is
        // registered, so no row removal or retry follows.
        if (!zoomSDK.isInitialized()) {
            Utilities.showDebug("ZoomSDK", "Zoom SDK not initialized, opening external link");
            Uri uri = Uri.parse(onlineClassData.getMeeting_url());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return;
        }

        // Zoom SDK is initialized, proceed with in-app meeting
        MeetingService meetingService = zoomSDK.getMeetingService();
        // Joins with VoIP audio connected automatically, the microphone muted and the video off.
        zoomSDK.getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(true);
        zoomSDK.getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(true);
        zoomSDK.getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(true);
        JoinMeetingParams params = new JoinMeetingParams();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());

        // The display name is built as name-classSection-roll-userName; for example, "N", "10",
        // "B", "12", "U" gives "N-10B-12-U". Missing preferences become empty strings.
        params.displayName = preferences.getString("name", "") + "-" + preferences.getString("class", "") + preferences.getString("section", "") + "-" + preferences.getString("roll", "")+"-"+preferences.getString("userName", "");

        // Assign meeting details
        params.meetingNo = onlineClassData.getMeeting_id();
        params.password = onlineClassData.getMeeting_password();

        JoinMeetingOptions options = ZoomMeetingUISettingHelper.getJoinMeetingOptions();

        // These settings override the helper's defaults; in particular, no_titlebar is set back to
        // false so the title bar shows.
        options.meeting_views_options = 96;
        options.no_invite = true;
        options.no_titlebar = false;
        options.no_audio = true;
        meetingService.joinMeetingWithParams(context, params, options);
        // The listener is swapped after the join call, removing the old one so that status events
        // are not handled twice across joins.
        if (meetingServiceListener != null) meetingService.removeListener(meetingServiceListener);
        meetingServiceListener = new MeetingServiceListener() {
            @Override
            public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
                Utilities.showDebug("ZoomMeeting", "Meeting status changed: " + meetingStatus.name() + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

                // Only the in-meeting state records the number; the disconnect branch relies on it
                // to find the row to remove.
                if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
                    currentMeetingId = zoomSDK.getInMeetingService().getCurrentMeetingNumber();
                    Utilities.showDebug("Current Meeting Id",String.valueOf(currentMeetingId));
                } else if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {

                    // If the in-meeting state was never reached, this passes 0, which normally
                    // matches no row.
                    removeFinishedMeeting(currentMeetingId);
                    currentMeetingId = 0;
                    // attendance is still pending, offer a retry
                    if(currentMeetingInfo != null){
                        openDialogToRetryAttendanceAtTheEndOfClass();
                    }
                } else if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED) {
                    // Inform user that join failed
                    Utilities.showDebug("ZoomMeeting", "Meeting failed with errorCode: " + errorCode + ", internalErrorCode: " + internalErrorCode);
                    // A failed join shows a toast only; the row and currentMeetingInfo are left
                    // unchanged.
                    Toast.makeText(context, "Failed to join meeting. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMeetingParameterNotification(MeetingParameter meetingParameter) {
            }
        };
        meetingService.addListener(meetingServiceListener);
    }
    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which this turns
     * into false.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * An open retry dialog is dismissed before a new one is built, so repeated disconnects do not
     * stack dialogs. The dialog is not cancelable, so the user must choose retry or dismiss.
     */
    private void openDialogToRetryAttendanceAtTheEndOfClass() {
        // if network is available, show retry dialog but if it is not available, show contact admin dialog
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {

            if (retryAlertDialog != null && retryAlertDialog.isShowing()) {
                retryAlertDialog.dismiss();
            }

            retryAttendanceDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialog_Notification);
            retryAttendanceDialog.setTitle("");
            retryAttendanceDialog.setCancelable(false);
            retryAttendanceDialog.setMessage(R.string.online_attendance_request_retry_message);

            // Retry sends the request again; dismiss goes straight to the contact-school dialog.
            retryAttendanceDialog.setPositiveButton(context.getResources().getString(R.string.retry), (dialogInterface, i) -> {
                reCallAttendanceApiAtEnd();
                dialogInterface.dismiss();
            });

            retryAttendanceDialog.setNegativeButton(context.getResources().getString(R.string.dismiss), (dialogInterface, i) -> {
                contactSchoolDialog();
                dialogInterface.dismiss();
            });

            retryAlertDialog = retryAttendanceDialog.create();
            retryAlertDialog.show();


        } else contactSchoolDialog();
    }

    /**
     * Uses the same dismiss-then-rebuild pattern, so at most one contact-school dialog is shown at
     * a time.
     */
    private void contactSchoolDialog() {
        if (contactSchoolDialog != null && contactSchoolDialog.isShowing()) {
            contactSchoolDialog.dismiss();
        }

        contactSchoolBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialog_Notification);
        contactSchoolBuilder.setTitle(R.string.attendance_failed_dialog_title);
        contactSchoolBuilder.setCancelable(false);
        contactSchoolBuilder.setMessage(R.string.attendance_failed_contact_school_admin);

        contactSchoolBuilder.setPositiveButton(context.getResources().getString(R.string.ok), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        contactSchoolDialog = contactSchoolBuilder.create();
        contactSchoolDialog.show();
    }

    /**
     * Sends the request again for the stored class with both flags false; the callback clears
     * currentMeetingInfo. Without network it falls back to the contact-school dialog.
     */
    private void reCallAttendanceApiAtEnd() {
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            randomAttendanceRequest(currentMeetingInfo,false, false, ()->{
                currentMeetingInfo = null;
            });
        }

        else contactSchoolDialog();
    }
    /**
     * Each call uses a new OnlineClassRequest; teams and zoom pick the platform variant, and
     * teamInterface is the callback.
     */
    private void randomAttendanceRequest(OnlineClassRequestModel onlineClassRequestModel, boolean teams, boolean zoom, TeamInterface teamInterface){
        new OnlineClassRequest().onlineClassAttendance(onlineClassRequestModel, teams,zoom,teamInterface);
    }
}
