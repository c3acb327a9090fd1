/*
 * Feeds a RecyclerView timeline from one mixed list of model objects: dividers, header, events,
 * notifications, calendar entries, gallery albums, homework, assignments, bus route, online
 * classes and payment-gateway strings. getItemViewType maps each element's class to a number,
 * onCreateViewHolder inflates the matching row, and onBindViewHolder fills it. Callers fill the
 * list with the add methods; the "now" methods insert at index 0 and 1, so a "Now" divider and its
 * items sit above the rest, guarded by isNowLoaded. Taps open detail, image, gallery, PDF, bus and
 * account screens, or join an online class through the Zoom SDK or an external link after an
 * attendance request.
 */
package com.alridex.veda.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.BusGpsLocations;
import com.alridex.veda.activities.EventDetail;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.Gallery;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.fragment.Home;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ParseHtml;
import com.alridex.veda.interfaces.TeamInterface;
import com.alridex.veda.model.Album;
import com.alridex.veda.model.GalleryModel;
import com.alridex.veda.model.TimelineAssignmentModel;
import com.alridex.veda.model.TimelineHomeworkModel;
import com.alridex.veda.model.TimelineNowBusRouteModel;
import com.alridex.veda.model.Timeline_CalendarModel;
import com.alridex.veda.model.Timeline_DividerModel;
import com.alridex.veda.model.Timeline_EventsModel;
import com.alridex.veda.model.Timeline_GalleryModel;
import com.alridex.veda.model.Timeline_HeaderModel;
import com.alridex.veda.model.Timeline_NotificationModel;
import com.alridex.veda.newAccount.AccountNew;
import com.alridex.veda.online_classs.OnlineClassRequest;
import com.alridex.veda.online_classs.OnlineClassRequestModel;
import com.alridex.veda.online_classs.zoom.ZoomMeetingUISettingHelper;
import com.alridex.veda.timeline_assginment.TimelineAssignmentAdapter;
import com.alridex.veda.viewHolder.CalendarViewHolder;
import com.alridex.veda.viewHolder.EventViewHolder;
import com.alridex.veda.viewHolder.GalleryViewHolder;
import com.alridex.veda.viewHolder.GalleryViewHolder2;
import com.alridex.veda.viewHolder.KhaltiViewHolder;
import com.alridex.veda.viewHolder.NotificationViewHolder;
import com.alridex.veda.viewHolder.OnlineClassViewHolder;
import com.alridex.veda.viewHolder.TimelineDivider_Viewholder;
import com.alridex.veda.viewHolder.TimelineHeaderViewHolder;
import com.alridex.veda.viewHolder.TimelineNowAssignmentViewHolder;
import com.alridex.veda.viewHolder.TimelineNowBusRouteViewHolder;
import com.alridex.veda.viewHolder.TimelineNowHomeworkViewHolder;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MobileRTCFocusModeShareType;
import us.zoom.sdk.SDKNotificationServiceError;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;


/**
 * The adapter is its own map callback. Binding a bus row stores the model in
 * timelineNowBusRouteModel and passes this to getMapAsync, and onMapReady then reads that field.
 * Because there is one field, the map shows whichever bus row was bound most recently.
 */
public class TimelineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnMapReadyCallback {
    private Context context;
    private SharedPreferences prefs;
    private String primaryColor;
    private int lastPosition = 0;
    /**
     * The single backing list, in display order. The class of each element chooses its view type,
     * and bare Strings stand for payment-gateway cards. Elements are compared with contains(), so
     * duplicate detection relies on each model's equals.
     */
    private List<Object> timelineDatList = new ArrayList<>();
    private TimelineHomeworkAdapter timelineHomeworkAdapter;
    /**
     * The messages of the latest homework model given to addNowData. Homework rows bind from this
     * field, not from their own list element, so every homework row shows the same messages.
     */
    private List<TimelineHomeworkModel.Message> timelineHomeworkModelList = new ArrayList<>();
    /**
     * Built once in the constructor as an 80 by 80 scaled copy of the bus marker drawable, then
     * reused for every map marker.
     */
    private Bitmap icon_bus;
    /**
     * Written by onBindViewHolder case 8 and read later by onMapReady. The field is the only link
     * between a bound bus row and its asynchronously ready map.
     */
    private TimelineNowBusRouteModel timelineNowBusRouteModel;
    /**
     * The builders and the dialogs they create are kept as fields so each new dialog can first
     * dismiss the previous one if it is still showing. This keeps two retry or contact prompts
     * from stacking.
     */
    AlertDialog.Builder retryAttendanceDialog;

    AlertDialog retryAlertDialog;
    AlertDialog.Builder contactSchoolBuilder;
    AlertDialog contactSchoolDialog;

    private Home homeFragment;
    /**
     * When this is non-null at meeting disconnect, the retry-attendance dialog is shown. A
     * successful retry in reCallAttendanceApiAtEnd sets it back to null, so a later disconnect
     * does not prompt again.
     */
    private OnlineClassRequestModel currentMeetingInfo = null;

    /**
     * True once a "Now" divider has been inserted at index 0. Every now-method checks it, so only
     * one divider is added. removeFinishedMeeting resets it to false, and clear() leaves it as it
     * is.
     */
    public Boolean isNowLoaded = false;
    /**
     * Handed to homeFragment.initialiseMap together with each bus-row MapView created in
     * onCreateViewHolder.
     */
    private Bundle savedInstanceState;

    /**
     * The Zoom meeting number recorded when the SDK reports the in-meeting state, or 0 when there
     * is none. removeFinishedMeeting compares it, as a decimal string, with each online class
     * row's meeting id.
     */
    private long currentMeetingId = 0;
    /**
     * These three listener fields hold the last listener of each kind that was registered.
     * joinMeeting removes the old one before adding a new one, so repeated joins do not pile up
     * callbacks on the SDK.
     */
    private ZoomSDKAuthenticationListener zoomAuthenticationListener;
    private MeetingServiceListener meetingServiceListener;
    private InMeetingServiceListener inMeetingServiceListener;

    /**
     * Reads the theme colour once. Color.parseColor is later called on this value in several
     * places, so the "primaryColor" preference must hold a colour string such as "#3F51B5". The
     * default empty string would throw IllegalArgumentException on the first divider or
     * notification dialog.
     */
    public TimelineRecyclerViewAdapter(Context context, Home homeFragment, Bundle savedInstanceState) {
        this.context = context;
        Drawable d2 = context.getResources().getDrawable(R.drawable.ic_live_bus_marker);
        // The cast requires R.drawable.ic_live_bus_marker to resolve to a bitmap resource. Any
        // other drawable type makes the constructor throw ClassCastException.
        Bitmap cd = ((BitmapDrawable) d2).getBitmap();
        icon_bus = Bitmap.createScaledBitmap(cd, 80, 80, true);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().apply();
        primaryColor = prefs.getString("primaryColor", "");
        this.homeFragment = homeFragment;
        this.savedInstanceState = savedInstanceState;
    }




    /**
     * Adds the "Now" section from the bus and homework results without notifying, so the caller
     * must refresh afterward. If both are null, nothing changes. Each item is inserted at index 1,
     * right under the divider, so the later insert ends up higher. From an empty list with both
     * given: [divider], then [divider, homework], then [divider, bus, homework]. Inserting at
     * index 1 needs the list to hold at least one element, which the divider insert normally
     * provides.
     */
    public void addNowData(Timeline_DividerModel timeline_dividerModel, TimelineNowBusRouteModel timelineNowBusRouteModelVal, TimelineHomeworkModel timelineHomeworkModelVal) {
        if (timelineNowBusRouteModelVal != null || timelineHomeworkModelVal != null) {
            if (!isNowLoaded){
                timelineDatList.add(0, timeline_dividerModel);
                isNowLoaded = true;
            }

            if (timelineHomeworkModelVal != null){
                if (!timelineDatList.contains(timelineHomeworkModelVal)) {
                    timelineDatList.add(1, timelineHomeworkModelVal);
                }
                // Replaced even when the homework model was already in the list, so a repeated
                // call refreshes the messages that homework rows display.
                timelineHomeworkModelList = timelineHomeworkModelVal.getMessage();
            }
            if (timelineNowBusRouteModelVal != null) {
                if (!timelineDatList.contains(timelineNowBusRouteModelVal)) {
                    timelineDatList.add(1, timelineNowBusRouteModelVal);
                }
            }
        }
    }

    /**
     * Works like addNowData for one assignment model, building its own divider from R.string.now.
     * It always calls notifiyRecyclerViewDataChanged, even when the argument is null and nothing
     * changed.
     */
    public void addNowAssignment(TimelineAssignmentModel timelineAssignmentModels) {
        if (timelineAssignmentModels != null) {
            if (!isNowLoaded){
                timelineDatList.add(0, new Timeline_DividerModel("divider", context.getResources().getString(R.string.now)));
                isNowLoaded = true;
            }
            if (!timelineDatList.contains(timelineAssignmentModels)) {
                timelineDatList.add(1, timelineAssignmentModels);
            }


        }
        notifiyRecyclerViewDataChanged();
    }

    /**
     * Removes every assignment model through the iterator, since removing from the list inside a
     * for-each would throw ConcurrentModificationException. The "Now" divider is left in place
     * even when it ends up with nothing under it.
     */
    public void removePreviousAssignmentData() {
        Iterator<Object> iterator = timelineDatList.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof TimelineAssignmentModel) {
                TimelineAssignmentModel timelineAssignmentModels = (TimelineAssignmentModel) item;
                iterator.remove();
            }
        }
        notifiyRecyclerViewDataChanged();
    }

    /**
     * A null argument leaves the list untouched. Otherwise all existing online class rows are
     * removed first, so the call replaces the set instead of adding to it. Each model is then
     * inserted at index 1, so input order is reversed on screen: [A, B] gives divider, B, A.
     * contains() skips a model that equals one already present.
     */
    public void addOnlineClasses(List<OnlineClassRequestModel> models) {
        if(models!=null){
            Iterator<Object> iterator = timelineDatList.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof OnlineClassRequestModel) {
                    iterator.remove();
                }
            }
            if(models.size()>0){

                 iterator = timelineDatList.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    if (item instanceof OnlineClassRequestModel) {
                        iterator.remove();
                    }
                }

                if (!isNowLoaded){
                    timelineDatList.add(0, new Timeline_DividerModel("divider", context.getResources().getString(R.string.now)));
                    isNowLoaded = true;
                }
                for(OnlineClassRequestModel model : models){
                    if (!timelineDatList.contains(model)) {
                        timelineDatList.add(1, model);
                        notifiyRecyclerViewDataChanged();
                    }
                }

            }

        }

    }

    /**
     * Places the gateway string directly after the first divider whose header equals "Timeline",
     * ignoring case, and stops at that first match. Without such a divider nothing is inserted,
     * but the list is still refreshed. The string is later bound as view type 12.
     */
    public void addKhaltiCard(String gateway) {
        for (int i = 0; i < timelineDatList.size(); i++) {
            if (timelineDatList.get(i) instanceof Timeline_DividerModel && ((Timeline_DividerModel) timelineDatList.get(i)).getHeader().equalsIgnoreCase("Timeline")) {
                timelineDatList.add(i + 1, gateway);
                break;
            }
        }
        notifyDataSetChanged();
    }
    public void removeKhaltiCard(){
        // Removes only the first String that matches one of the accepted gateway names. The index
        // loop can call remove(i) because it breaks out right after, so no shifted index is
        // visited.
        for (int i=0; i<timelineDatList.size(); i++){
            if(timelineDatList.get(i) instanceof String) {
                String payment = (String) timelineDatList.get(i);
                if (payment.equalsIgnoreCase("Khalti") || payment.equalsIgnoreCase("MultipleGateway")
                        || payment.equalsIgnoreCase("multiple") || payment.equalsIgnoreCase("ImePay")
                        || payment.equalsIgnoreCase("eSewa") ) {
                    timelineDatList.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Appends to the end without notifying, like the other add appenders below. The caller
     * refreshes once through notifiyRecyclerViewDataChanged after building the list.
     */
    public void addDivider(Timeline_DividerModel timeline_dividerModel) {
        timelineDatList.add(timeline_dividerModel);
    }

    public void addEvent(Timeline_EventsModel timeline_eventsModel) {
        timelineDatList.add(timeline_eventsModel);
    }

    public void addCalendar(Timeline_CalendarModel timeline_calendarModel) {
        timelineDatList.add(timeline_calendarModel);
    }

    public void addGallery(Timeline_GalleryModel timeline_galleryModel) {
        timelineDatList.add(timeline_galleryModel);
    }

    public void addNotification(Timeline_NotificationModel timeline_notificationModel) {
        timelineDatList.add(timeline_notificationModel);
    }

    public void notifiyRecyclerViewDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return timelineDatList.size();
    }

    /**
     * The order of instanceof checks decides the view type. 5 is header, 8 bus route, 9 homework,
     * 7 divider, 1 event, 10 assignment, 4 calendar, 3 or 6 gallery, 2 notification, 11 online
     * class and 12 payment string. Anything else gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (timelineDatList.get(position) instanceof Timeline_HeaderModel) {
            return 5;
        } else if (timelineDatList.get(position) instanceof TimelineNowBusRouteModel) {
            return 8;
        }
        else if (timelineDatList.get(position) instanceof TimelineHomeworkModel) {
            return 9;
        } else if (timelineDatList.get(position) instanceof Timeline_DividerModel) {
            return 7;
        } else if (timelineDatList.get(position) instanceof Timeline_EventsModel) {
            return 1;
        }
        else if (timelineDatList.get(position) instanceof TimelineAssignmentModel) {
            return 10;
        }
        else if (timelineDatList.get(position) instanceof Timeline_CalendarModel) {
            return 4;
        } else if (timelineDatList.get(position) instanceof Timeline_GalleryModel) {
            // The number of image paths chooses the gallery layout. Three paths give 6, the
            // two-image row with a "+N more" overlay. One path gives 3, the single-image row.
            int listsize = ((Timeline_GalleryModel) timelineDatList.get(position)).getGalleryImagePathList().size();

            if (listsize > 1) {
                return 6;
            } else {
                return 3;
            }
        } else if (timelineDatList.get(position) instanceof Timeline_NotificationModel) {
            return 2;
        }
        else if (timelineDatList.get(position) instanceof OnlineClassRequestModel) {
            return 11;
        } else if (timelineDatList.get(position) instanceof String) {
            return 12;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.timeline_event_row, parent, false);
                viewHolder = new EventViewHolder(view);
                break;

            case 2:
                view = inflater.inflate(R.layout.notification_row, parent, false);
                viewHolder = new NotificationViewHolder(view);
                break;

            case 3:
                view = inflater.inflate(R.layout.gallery_row, parent, false);
                viewHolder = new GalleryViewHolder(view);
                break;

            case 4:
                view = inflater.inflate(R.layout.calendar_row, parent, false);
                viewHolder = new CalendarViewHolder(view);
                break;

            case 5:
                view = inflater.inflate(R.layout.timeline_header_row, parent, false);
                viewHolder = new TimelineHeaderViewHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.gallery_row_two_img, parent, false);
                viewHolder = new GalleryViewHolder2(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.divider_layout, parent, false);
                viewHolder = new TimelineDivider_Viewholder(view);
                break;
            case 8:
                view = inflater.inflate(R.layout.item_timeline_now_bus_route, parent, false);
                // The new MapView and the saved state are passed to the home fragment before the
                // holder exists. This happens once per created bus holder, not on each bind, and
                // getMapAsync is only requested later when the row is bound.
                MapView mapView = view.findViewById(R.id.maps_view_now);
                homeFragment.initialiseMap(savedInstanceState, mapView);
                viewHolder = new TimelineNowBusRouteViewHolder(view);
                break;
            case 9:
                view = inflater.inflate(R.layout.item_timeline_now_homework, parent, false);
                viewHolder = new TimelineNowHomeworkViewHolder(view);
                break;
            case 10:
                view = inflater.inflate(R.layout.item_timeline_now_assignment, parent, false);
                viewHolder = new TimelineNowAssignmentViewHolder(view);
                break;
            case 11:
                view = inflater.inflate(R.layout.adapter_online_class_row, parent, false);
                viewHolder = new OnlineClassViewHolder(view);
                break;
            case 12:
                view = inflater.inflate(R.layout.khalti_row_timeline, parent, false);
                viewHolder = new KhaltiViewHolder(view);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                final EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;

                Timeline_EventsModel model = (Timeline_EventsModel) timelineDatList.get(position);


                // Copied into final locals so the click listener below can capture the event's
                // values at bind time.
                final String eventTitle = model.getEventTitle();
                final String eventDesc = model.getEventDescription();
                final String eventDate = model.getEventDate();
                final String eventImagePath = model.getEventImagePath();
                final String eventStartDate = model.getEventStartDate();
                final String eventEndDate = model.getEventEndDate();
                final String eventVenue = model.getEventVenue();
                final String eventContact = model.getEventContact();

                eventViewHolder.getEventIcon().setImageResource(R.drawable.ic_menu_events);
                eventViewHolder.getEventTitle().setText(ParseHtml.fromHtml(eventTitle));
                // Only the first ten characters of the start date are parsed as yyyy-MM-dd, which
                // drops any time part. The result is shown as the day without padding and the full
                // English month name. Only ParseException is caught, so a start date shorter than
                // ten characters throws StringIndexOutOfBoundsException instead.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date strDate = null;
                try {
                    strDate = simpleDateFormat.parse(eventStartDate.substring(0,10));
                    SimpleDateFormat dateformatjava = new SimpleDateFormat("d MMMM" , Locale.ENGLISH);
                        String date = dateformatjava.format(strDate);
                        eventViewHolder.getEventDate().setText(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                eventViewHolder.getEventDesc().setText(ParseHtml.fromHtml(eventDesc));

                // The image block is shown only for a png, jpg or jpeg extension, matched
                // case-sensitively by ifImage. A path ending in ".JPG" therefore hides the image
                // layout.
                if (ifImage(eventImagePath)) {
                    Glide.with(context).load(eventImagePath).into(eventViewHolder.getEventImage());
                    eventViewHolder.getEventImageLayout().setVisibility(View.VISIBLE);
                }
                else if (ifImage(eventImagePath) == false) {
                    eventViewHolder.getEventImageLayout().setVisibility(View.GONE);
                }

                // EventDetail receives the raw strings under these keys. The date it gets is
                // unformatted, unlike the one shown on the card.
                eventViewHolder.getEventCardView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("eventTitle", eventTitle);
                        bundle.putString("eventDesc", eventDesc);
                        bundle.putString("eventDate", eventDate);
                        bundle.putString("eventStartDate", eventStartDate);
                        bundle.putString("eventEndDate", eventEndDate);
                        bundle.putString("eventImage", eventImagePath);
                        bundle.putString("eventVenue", eventVenue);
                        bundle.putString("eventContact", eventContact);
                        Intent intent = new Intent(context, EventDetail.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;

            case 2:
                final NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;
                Timeline_NotificationModel notiModel = (Timeline_NotificationModel) timelineDatList.get(position);
                final String notiTitle = notiModel.getNotificationTitle();
                final String notiDesc = notiModel.getNotificationDescription();
                final String tempNotiDate = notiModel.getNotificationDate();
                final String canAttend = notiModel.getCanAttend();
                final String notificationImage = notiModel.getNotificationImage();

                notificationViewHolder.getNotificationIcon().setImageResource(R.drawable.ic_notification);
                notificationViewHolder.getNotificationTitle().setText(ParseHtml.fromHtml(notiTitle));
                notificationViewHolder.getNotificationDesc().setText(ParseHtml.fromHtml(notiDesc));
                // The card shows the date as formatted by Utilities.duration, while the detail
                // dialog opened on tap receives Utilities.getDate of the same value.
                notificationViewHolder.getNotificationDate().setText(ParseHtml.fromHtml(new Utilities(context).duration(tempNotiDate)));

                // A notification whose attachment path contains ".pdf" anywhere, matched
                // case-sensitively, shows a fixed icon instead of loading the file. An empty path
                // hides the image, and a null path would throw NullPointerException at contains().
                if (notificationImage.contains(".pdf")) {
                    notificationViewHolder.getNotificationImage().setVisibility(View.VISIBLE);
                    // PDF icon
                    notificationViewHolder.getNotificationImage().setImageResource(2131231448);
                    notificationViewHolder.getNotificationImage().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    if (!notificationImage.isEmpty()) {
                        notificationViewHolder.getNotificationImage().setVisibility(View.VISIBLE);
                        Glide.with(context).load(notificationImage).into(notificationViewHolder.getNotificationImage());
                    } else {
                        notificationViewHolder.getNotificationImage().setVisibility(View.GONE);
                    }
                }

                notificationViewHolder.getNotiCardview().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        configureNotificationDetail(notiTitle, notiDesc,new Utilities(context).getDate(tempNotiDate),canAttend,notificationImage);
                    }
                });

                break;

            case 3:
                final GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
                Timeline_GalleryModel galleryModel = (Timeline_GalleryModel) timelineDatList.get(position);
                final String albumId = galleryModel.getAlbumId();
                final String albumTitle = galleryModel.getAlbumTitle();
                final String albumDate = galleryModel.getAlbumDate();
                // The lists used for the full-screen viewer come from the cached album JSON, not
                // from the model. getGalleryFromJson reparses the whole "galleryResponse"
                // preference on every bind. If no cached album has this id, the lists stay empty.
                final List<String> imagePathList = new ArrayList<>();
                final List<String> imageCaptionList = new ArrayList<>();
                List<String> galleryImagePathList = galleryModel.getGalleryImagePathList();

                galleryViewHolder.getGalleryIcon().setImageResource(R.drawable.ic_menu_gallery);
                galleryViewHolder.getGalleryTitle().setText(ParseHtml.fromHtml(albumTitle));
                galleryViewHolder.getGalleryDate().setText(ParseHtml.fromHtml(albumDate));
                // The card shows only the first path from the model. When tapped, the viewer opens
                // the cached album's images starting at index 0. Integer.parseInt on the album id
                // throws NumberFormatException at click time if the id is not numeric.
                Glide.with(context).load(galleryImagePathList.get(0)).into(galleryViewHolder.getGalleryImage());
                final List<Album> galleryPozo = getGalleryFromJson();
                for (int i = 0; i < galleryPozo.size(); i++) {
                    Album album = galleryPozo.get(i);
                    List<GalleryModel> galleryContentPozoList = album.getGalleryModelList();
                    if (album.getId().equals(albumId)){
                        for (int m = 0; m < galleryContentPozoList.size(); m++) {
                            GalleryModel galleryContentPozo = galleryContentPozoList.get(m);
                            imageCaptionList.add(galleryContentPozo.getCaption());
                            imagePathList.add(galleryContentPozo.getImage());
                        }
                    }
                }

                galleryViewHolder.getGalleryImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewFullImage(imagePathList, imageCaptionList, 0,Integer.parseInt(albumId));
                    }
                });
                break;

            case 4:
                Timeline_CalendarModel calendarModel = (Timeline_CalendarModel) timelineDatList.get(position);
                final CalendarViewHolder calendarViewHolder = (CalendarViewHolder) viewHolder;
                calendarViewHolder.getCalendarIcon().setImageResource(R.drawable.ic_calendar);

                // The day text is first set to the description as a fallback. It is overwritten
                // with the formatted date below only when parsing succeeds.
                try{
                    calendarViewHolder.getCalendarDayTv().setText(ParseHtml.fromHtml(calendarModel.getCalendarDesc()));
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                calendarViewHolder.getCalendarDateTv().setText(ParseHtml.fromHtml(calendarModel.getCalendarDate()));
                calendarViewHolder.getCalendarDescTv().setText(ParseHtml.fromHtml(calendarModel.getCalendarDesc()));

                // The same yyyy-MM-dd to day and month formatting as in the event case. The result
                // goes into the day TextView, while the date TextView above keeps the raw value.
                String calendarDate = calendarModel.getCalendarDate();

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
                Date dates = null;

                try {
                    dates = dateFormat.parse(calendarDate.substring(0,10));
                    SimpleDateFormat dateformats = new SimpleDateFormat("d MMMM", Locale.ENGLISH);
                    calendarDate = dateformats.format(dates);
                    calendarViewHolder.getCalendarDayTv().setText(calendarDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                final TimelineHeaderViewHolder timelineHeaderViewHolder = (TimelineHeaderViewHolder) viewHolder;
                Timeline_HeaderModel timeline_headerModel = (Timeline_HeaderModel) timelineDatList.get(position);
                String logo = timeline_headerModel.getLogo();
                Glide.with(context).load(logo).into(timelineHeaderViewHolder.getUserThumb());
                break;
            case 6:
                final GalleryViewHolder2 galleryViewHolder2 = (GalleryViewHolder2) viewHolder;
                Timeline_GalleryModel galleryPozo2 = (Timeline_GalleryModel) timelineDatList.get(position);
                final String albumId2 = galleryPozo2.getAlbumId();
                final String albumTitle2 = galleryPozo2.getAlbumTitle();
                final String albumDate2 = galleryPozo2.getAlbumDate();

                List<String> galleryImagePathList2 = galleryPozo2.getGalleryImagePathList();
                galleryViewHolder2.getGalleryIcon2().setImageResource(R.drawable.ic_menu_gallery);
                galleryViewHolder2.getGalleryTitle2().setText(ParseHtml.fromHtml(albumTitle2));
                galleryViewHolder2.getGalleryDate2().setText(ParseHtml.fromHtml(albumDate2));
                // Indexes 0 and 1 are read unguarded. That is sound here because type 6 is only
                // returned when the path list holds more than one entry.
                Glide.with(context).load(galleryImagePathList2.get(0)).into(galleryViewHolder2.getFirstImage());
                Glide.with(context).load(galleryImagePathList2.get(1)).into(galleryViewHolder2.getSecondImage());

                // The overlay counts the images beyond the two thumbnails. With five paths it
                // shows "+3 " followed by R.string.more, in white.
                if (galleryImagePathList2.size() > 2) {
                    int otherImages = galleryImagePathList2.size() - 2;
                    StringBuffer stringbuffer = new StringBuffer();
                    stringbuffer.append("+").append(otherImages).append(" ").append(context.getResources().getString(R.string.more));
                    galleryViewHolder2.getMoreImageTV().setText(stringbuffer);
                    galleryViewHolder2.getMoreImageTV().setTextColor(Color.WHITE);
                    galleryViewHolder2.getMoreImageTV().setVisibility(View.VISIBLE);
                }
                else if (galleryImagePathList2.size() <= 2){
                    galleryViewHolder2.getMoreImageTV().setVisibility(View.INVISIBLE);
                    galleryViewHolder2.getBackgroundColorTV().setVisibility(View.INVISIBLE);
                }

                final List<String> imagePathList2 = new ArrayList<>();
                final List<String> imageCaptionList2 = new ArrayList<>();
                final List<Album> albumList2 = getGalleryFromJson();
                imagePathList2.clear();
                imageCaptionList2.clear();
                for (int i = 0; i < albumList2.size(); i++) {
                    Album album = albumList2.get(i);
                    String albumId3 = album.getId();
                    List<GalleryModel> galleryContentPozoList = album.getGalleryModelList();
                    if (albumId3.equals(albumId2)){
                        for (int m = 0; m < galleryContentPozoList.size(); m++) {
                            GalleryModel galleryContentPozo = galleryContentPozoList.get(m);
                            imagePathList2.add(galleryContentPozo.getImage());
                            imageCaptionList2.add(galleryContentPozo.getCaption());
                        }
                    }
                }

                // Taps on the first and second thumbnails open the viewer at index 0 and 1 of the
                // cached album's images, which are gathered in the album's own order.
                galleryViewHolder2.getFirstImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewFullImage(imagePathList2, imageCaptionList2, 0,Integer.parseInt(albumId2));
                    }
                });

                galleryViewHolder2.getSecondImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewFullImage(imagePathList2, imageCaptionList2, 1,Integer.parseInt(albumId2));
                    }
                });

                // The "more" label opens the Gallery screen with the adapter position, a
                // "fromTimeLine" marker, the numeric album id and every cached album. The
                // Serializable cast works because getGalleryFromJson returns an ArrayList.
                galleryViewHolder2.getMoreImageTV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Gallery.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("path", "fromTimeLine");
                        bundle.putInt("albumId", Integer.parseInt(albumId2));
                        bundle.putSerializable("galleryContent", (Serializable) albumList2);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                break;
            case 7:
                final TimelineDivider_Viewholder timelineDivider_viewholder = (TimelineDivider_Viewholder) viewHolder;
                Timeline_DividerModel timeline_dividerModel = (Timeline_DividerModel) timelineDatList.get(position);
                String header = timeline_dividerModel.getHeader();
                timelineDivider_viewholder.getDividerTextTV().setText(header);
                // The divider line takes the theme colour, so an empty or malformed "primaryColor"
                // preference throws here.
                timelineDivider_viewholder.getDividerView().setBackgroundColor(Color.parseColor(primaryColor));
                break;

            case 8:
                final TimelineNowBusRouteViewHolder timelineNowBusRouteViewHolder = (TimelineNowBusRouteViewHolder) viewHolder;
                // Stored in the field before requesting the map, because onMapReady reads the
                // model from this field and not from the row.
                timelineNowBusRouteModel = (TimelineNowBusRouteModel) timelineDatList.get(position);
                timelineNowBusRouteViewHolder.getMapViewNow().getMapAsync(this);
                timelineNowBusRouteViewHolder.getMainContainerLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, BusGpsLocations.class));
                    }
                });
                break;
            case 9:
                final TimelineNowHomeworkViewHolder homeworkViewHolder = (TimelineNowHomeworkViewHolder) viewHolder;
                // The homework list comes from the field set in addNowData. When it is empty, the
                // nested RecyclerView is left untouched and keeps whatever a recycled holder
                // already had.
                if (timelineHomeworkModelList.size() > 0) {
                    initialiseNowHomeworkRecyclerView(homeworkViewHolder.getRecyclerViewHomework(), timelineHomeworkModelList);
                }

                break;
            case 10:
                final TimelineNowAssignmentViewHolder assignmentViewHolder = (TimelineNowAssignmentViewHolder) viewHolder;
                TimelineAssignmentModel timelineAssignmentModels = (TimelineAssignmentModel) timelineDatList.get(position);
                // A new horizontal layout manager and a new TimelineAssignmentAdapter are created
                // on every bind, so scroll position inside the assignment strip is not preserved
                // across rebinds.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                assignmentViewHolder.getRecyclerViewHomework().setLayoutManager(layoutManager);
                TimelineAssignmentAdapter homeworkAdapter = new TimelineAssignmentAdapter(context, timelineAssignmentModels);
                assignmentViewHolder.getRecyclerViewHomework().setAdapter(homeworkAdapter);

                break;
            case 11:
                OnlineClassViewHolder onlineClassViewHolder = (OnlineClassViewHolder) viewHolder;
                OnlineClassRequestModel onlineClassRequestModel = (OnlineClassRequestModel) timelineDatList.get(position);
                // Group-wise classes, marked by "1", show the group after the subject, as "Subject
                // | Group". All others show the subject alone.
                if(onlineClassRequestModel.getIs_group_wise().equalsIgnoreCase("1")){
                    onlineClassViewHolder.tvSubjectName.setText(onlineClassRequestModel.getSubject_name() + " | " + onlineClassRequestModel.getGroup_name());
                }
                else {
                    onlineClassViewHolder.tvSubjectName.setText(onlineClassRequestModel.getSubject_name());
                }
                // The meeting type chooses the logo: "1" loads the zoom image, "2" the teams image
                // and "3" the meet image. Any other type leaves the ImageView as it was.
                if(onlineClassRequestModel.getType().equals("1")){
                    Glide.with(context).load(R.mipmap.zoom_logo).into(onlineClassViewHolder.meetingImageType);
                }
                else if(onlineClassRequestModel.getType().equals("2")){
                    Glide.with(context).load(R.mipmap.teams).into(onlineClassViewHolder.meetingImageType);
                }
                else if(onlineClassRequestModel.getType().equals("3")){
                    Glide.with(context).load(R.mipmap.meet_logo).into(onlineClassViewHolder.meetingImageType);
                }
                onlineClassViewHolder.tvClassDateTime.setText(new Utilities(context).formatDateForDisplayWithTime(onlineClassRequestModel.getStarted_date()));
                onlineClassViewHolder.btnJoinClass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The join path depends on the type. "1" goes through the Zoom SDK in
                        // joinMeeting. "2" and "3" first send an attendance request and open the
                        // meeting link from its callback. Any other type does nothing on tap.
                        switch (onlineClassRequestModel.getType()) {
                            case "1":
                                joinMeeting(onlineClassRequestModel,"");
                                break;
                            case "2":{


                                // The lambda is the TeamInterface callback handed to
                                // OnlineClassRequest.onlineClassAttendance with isTeams true.
                                // When, or whether, it runs is decided by that class, so the Teams
                                // link opens only from within that callback.
                                randomAttendanceRequest(onlineClassRequestModel, true,false,()-> {
                                    String meetingUrl = onlineClassRequestModel.getMeeting_url();
                                    Intent teamIntent = new Intent(Intent.ACTION_VIEW);
                                    teamIntent.setData(Uri.parse(meetingUrl));
                                    // The intent is bound to the Teams package only when
                                    // isAppInstalled finds it. Otherwise it stays an implicit VIEW
                                    // intent that any matching app may handle. A failed start
                                    // shows an error toast instead of crashing.
                                    if (isAppInstalled("com.microsoft.teams")) {
                                        teamIntent.setPackage("com.microsoft.teams");
                                    }
                                    try {
                                        context.startActivity(teamIntent);
                                    } catch (Exception e) {
                                        Utilities.CustomToast.show("Unable to open Microsoft Teams Link", Utilities.CustomToast.ERROR);
                                    }
                                });
                                break;

                            }
                            case "3":
                                // The same flow as the Teams case, with isTeams false, binding the
                                // intent to the Meet package only when it is installed.
                                randomAttendanceRequest(onlineClassRequestModel, false,false,()->{
                                    String meetingUrl = onlineClassRequestModel.getMeeting_url();
                                    Intent meetIntent = new Intent(Intent.ACTION_VIEW);
                                    meetIntent.setData(Uri.parse(meetingUrl));
                                    if (isAppInstalled("com.google.android.apps.meetings")) {
                                        meetIntent.setPackage("com.google.android.apps.meetings");
                                    }
                                    try {
                                        context.startActivity(meetIntent);
                                    } catch (Exception e) {
                                        Utilities.CustomToast.show("Unable to open Google Meet Link", Utilities.CustomToast.ERROR);
                                    }

                                });
                                break;
                        }
                    }
                });
                break;
            case 12:
                final KhaltiViewHolder khaltiViewHolder = (KhaltiViewHolder) viewHolder;
                String payment = (String)timelineDatList.get(position);
                // "MultipleGateway" shows the flipper cycling every 5000 ms and hides the
                // single-icon block. Each single-gateway name hides the flipper and shows its own
                // icon. Names are compared ignoring case.
                if (payment.equalsIgnoreCase("MultipleGateway")) {
                    khaltiViewHolder.iconRL.setVisibility(View.GONE);
                    khaltiViewHolder.viewFlipper.setVisibility(View.VISIBLE);
                    khaltiViewHolder.viewFlipper.setFlipInterval(5000);
                    khaltiViewHolder.viewFlipper.setAutoStart(true);
                }
                else if (payment.equalsIgnoreCase("Khalti")) {
                    khaltiViewHolder.viewFlipper.setVisibility(View.GONE);
                    khaltiViewHolder.paymentIcon.setImageResource(R.drawable.ic_khalti_svg);
                    khaltiViewHolder.iconRL.setVisibility(View.VISIBLE);
                }
                else if (payment.equalsIgnoreCase("ImePay")) {
                    khaltiViewHolder.viewFlipper.setVisibility(View.GONE);
                    khaltiViewHolder.paymentIcon.setImageResource(R.drawable.ic_imepaylogo);
                    khaltiViewHolder.iconRL.setVisibility(View.VISIBLE);
                }
                else if (payment.equalsIgnoreCase("eSewa")) {
                    khaltiViewHolder.viewFlipper.setVisibility(View.GONE);
                    khaltiViewHolder.paymentIcon.setImageResource(R.mipmap.ic_esewa);
                    khaltiViewHolder.iconRL.setVisibility(View.VISIBLE);
                }
                // Every payment card, whatever its gateway, opens the AccountNew screen.
                khaltiViewHolder.khaltiCardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, AccountNew.class);
                        context.startActivity(intent);

                    }
                });
                break;
        }
    }

    /**
     * Takes the text after the last dot and accepts it only if it is exactly png, jpg or jpeg.
     * With "a/b/photo.jpeg" the result is "jpeg" and true. Without a dot, lastIndexOf gives -1, so
     * the whole path is compared. A null path throws NullPointerException.
     */
    private boolean ifImage(String Path) {
        boolean isImage;
        String ext = Path.substring(Path.lastIndexOf(".") + 1);
        isImage = ext.equals("png") || ext.equals("jpg")|| ext.equals("jpeg");
        return isImage;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Replaces the held homework adapter on each call, so the field refers only to the adapter of
     * the most recently bound homework row.
     */
    private void initialiseNowHomeworkRecyclerView(RecyclerView recyclerView, List<TimelineHomeworkModel.Message> timelineHomeworkModelList){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        timelineHomeworkAdapter = new TimelineHomeworkAdapter(context, timelineHomeworkModelList);
        recyclerView.setAdapter(timelineHomeworkAdapter);
    }

    /**
     * Builds and shows the notification detail dialog, coloured with the theme colour. Tapping the
     * attachment opens the full-screen image viewer, or the PDF screen when the path contains
     * ".pdf". The parents-availability block is shown only when canAttend is "1".
     */
    private void configureNotificationDetail(final String title, String description, String date, String canAttend, final String notificationImage){

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view2 = layoutInflater.inflate(R.layout.notification_detail, null);
        final Dialog notificationDialog = new Dialog(context, R.style.CustomAlertDialog_Notification);

        TextView titleTV = view2.findViewById(R.id.notificationTitle);
        TextView detailTV = view2.findViewById(R.id.notificationDetail);
        TextView dateTV = view2.findViewById(R.id.dateTV);
        Button doneButton = view2.findViewById(R.id.doneBtn);
        ImageView iconIV = view2.findViewById(R.id.notificationIcon);
        ImageView notificationIV =  view2.findViewById(R.id.notificationImageView);
        View titleView = view2.findViewById(R.id.title_view);
        TextView parentAvaTV = view2.findViewById(R.id.parentAvaTV);
        LinearLayout requirementLayout = view2.findViewById(R.id.parentsRequirement);
        LinearLayout detailContainer = view2.findViewById(R.id.detailContainer);
        final ScrollView scrollView = view2.findViewById(R.id.scrollView);

        // Caps the scroll area at 700 px whenever layout makes it taller, so long notifications
        // scroll inside the dialog. Once the height is set to 700, later layout passes find the
        // condition false and change nothing.
        detailContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (scrollView.getHeight() > 700)
                {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = 700;
                    scrollView.requestLayout();
                }
            }
        });
        notificationDialog.setContentView(view2);

        titleTV.setText(title);
        detailTV.setText(description);
        dateTV.setText(date);
        dateTV.setTextColor(Color.parseColor(primaryColor));
        parentAvaTV.setText(context.getResources().getString(R.string.parentsAvailability) + ": ");
        customizeButton(doneButton);
        titleView.setBackgroundColor(Color.parseColor(primaryColor));
        iconIV.setImageResource(R.mipmap.ic_calendar_day);
        iconIV.setColorFilter(Color.parseColor(primaryColor));
        if (notificationImage.contains(".pdf")) {
            notificationIV.setVisibility(View.VISIBLE);
            // PDF icon
            notificationIV.setImageResource(2131231448);
            notificationIV.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            if (!notificationImage.isEmpty()) {
                notificationIV.setVisibility(View.VISIBLE);
                Glide.with(context).load(notificationImage).into(notificationIV);
            } else {
                notificationIV.setVisibility(View.GONE);
            }
        }

        // Any value other than "1" hides the requirement block. A null canAttend would throw
        // NullPointerException here.
        if(!canAttend.equals("1")){
            requirementLayout.setVisibility(View.GONE);
        }

        // The listeners below are attached after show(), which still works because clicks only
        // arrive once the dialog is on screen and being handled.
        notificationDialog.show();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationDialog.cancel();
            }
        });

        notificationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image is shown as a one-item viewer list, captioned with the notification
                // title and opened with album id 0. A PDF path is passed to ViewPDF under
                // "pdfPath".
                if (!notificationImage.contains(".pdf")) {
                    final List<String> imagePath = new ArrayList<>();
                    final List<String> imageCaption = new ArrayList<>();

                    imagePath.add(notificationImage);
                    imageCaption.add(title);

                    viewFullImage(imagePath, imageCaption, 0,0);

                } else {
                    Intent intent = new Intent(context, ViewPDF.class);
                    intent.putExtra("pdfPath", notificationImage);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Tints the button background with the theme colour. The background must be a
     * GradientDrawable, for example a shape resource, or the cast throws ClassCastException. Views
     * that are not Buttons are ignored.
     */
    private void customizeButton(View view) {
        if (view instanceof Button) {
            Button btn = (Button) view;
            GradientDrawable drawable = (GradientDrawable) btn.getBackground();
            drawable.setColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Rebuilds albums from the JSON cached under "galleryResponse". Each album needs album_id,
     * date, name, image and a content array, and each item needs id, caption, image and
     * image_thumb. A missing key or malformed JSON is caught, and the albums finished before the
     * error are returned. The empty default makes JSONArray throw at once, so an empty list comes
     * back.
     */
    private List<Album> getGalleryFromJson() {
        String galleryJson = prefs.getString("galleryResponse", "");
        List<Album> galleryPozoList = new ArrayList<>();
        try {
            JSONArray galleryArray = new JSONArray(galleryJson);
            for (int a = 0; a < galleryArray.length(); a++) {
                Album galleryPozo = new Album();
                List<GalleryModel> galleryContentList = new ArrayList<>();
                JSONObject galleryObject = galleryArray.getJSONObject(a);
                String id = galleryObject.getString("album_id");
                String date = galleryObject.getString("date");
                String name = galleryObject.getString("name");
                String image = galleryObject.getString("image");
                JSONArray contentArray = galleryObject.getJSONArray("content");

                for (int b = 0; b < contentArray.length(); b++) {
                    JSONObject contentObject = contentArray.getJSONObject(b);
                    String picId = contentObject.getString("id");
                    String caption = contentObject.getString("caption");
                    String pic = contentObject.getString("image");
                    String thumb = contentObject.getString("image_thumb");

                    GalleryModel contentPozo = new GalleryModel();
                    contentPozo.setId(picId);
                    contentPozo.setCaption(caption);
                    contentPozo.setImage(pic);
                    contentPozo.setImage_thumb(thumb);
                    galleryContentList.add(contentPozo);
                }

                galleryPozo.setId(id);
                galleryPozo.setName(name);
                galleryPozo.setDate(date);
                galleryPozo.setImagePath(image);
                galleryPozo.setGalleryModelList(galleryContentList);
                galleryPozoList.add(galleryPozo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return galleryPozoList;
    }

    /**
     * Starts FullImage with both lists as Serializable extras, the start index and the album id.
     * Callers pass ArrayLists, which satisfy the cast.
     */
    private void viewFullImage(List<String> imagePathList, List<String> imageCaptionList, int position, int albumId) {
        Intent intent = new Intent(context, FullImage.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imagePathList", (Serializable) imagePathList);
        bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
        bundle.putInt("position", position);
        bundle.putInt("albumId", albumId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Empties the list without notifying and without resetting isNowLoaded. A later now-method may
     * therefore skip adding the divider and insert at index 1 of an empty list.
     */
    public void clear(){
        timelineDatList.clear();
    }



    /**
     * Sends the start-of-class attendance request with a no-op callback and continues without
     * waiting for it. If the Zoom SDK is not initialised, the meeting URL is opened in an external
     * app. Otherwise it swaps in fresh listeners, sets join defaults, builds a display name and
     * joins in-app. roomValue is not read.
     */
    private void joinMeeting(OnlineClassRequestModel onlineClassRequestModel,String roomValue){

            randomAttendanceRequest(onlineClassRequestModel, false,true,new TeamInterface() {
                @Override
                public void onSuccess() {

                }
            });
        final ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            Uri uri = Uri.parse(onlineClassRequestModel.getMeeting_url());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } else {
            ZoomSDKAuthenticationListener authenticationListener = new ZoomSDKAuthenticationListener() {
                @Override
                public void onZoomSDKLoginResult(long i) {

                }


                @Override
                public void onZoomSDKLogoutResult(long i) {

                }

                @Override
                public void onZoomIdentityExpired() {

                }

                @Override
                public void onZoomAuthIdentityExpired() {
                }

                @Override
                public void onNotificationServiceStatus(SDKNotificationServiceStatus sdkNotificationServiceStatus, SDKNotificationServiceError sdkNotificationServiceError) {
                }
            };

            // The previous authentication listener is removed before the new one is added, so each
            // join leaves exactly one registered.
            if (zoomAuthenticationListener != null) zoomSDK.removeAuthenticationListener(zoomAuthenticationListener);
            zoomAuthenticationListener = authenticationListener;
            zoomSDK.addAuthenticationListener(authenticationListener);
            final MeetingService meetingService = zoomSDK.getMeetingService();

            // These SDK settings make the student join with VoIP audio connected automatically,
            // microphone muted and camera off.
            zoomSDK.getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(true);
            zoomSDK.getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(true);
            zoomSDK.getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(true);

            JoinMeetingParams params = new JoinMeetingParams();
            // The display name is joined from stored preferences in the pattern
            // name-classSection-roll-userName. With name "N", class "10", section "A", roll "7"
            // and userName "u" it becomes "N-10A-7-u". With all of them missing it becomes "---".
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
            String studentName = prefs.getString("name", "") +  "-" + prefs.getString("class", "") +  prefs.getString("section", "") +  "-"+prefs.getString("roll", "") +  "-" + prefs.getString("userName", "");
            Utilities.showDebug("student name",studentName);
            params.displayName = studentName;
          // The fields assigned below override the matching options returned by
          // ZoomMeetingUISettingHelper for this join only.
          JoinMeetingOptions joinMeetingOptions = ZoomMeetingUISettingHelper.getJoinMeetingOptions();
          joinMeetingOptions.meeting_views_options = 96;
          joinMeetingOptions.no_invite = true;
          joinMeetingOptions.no_titlebar = false;
          joinMeetingOptions.no_audio = true;


            // The meeting number and password come straight from the class model. The join starts
            // before the two meeting listeners below are registered.
            params.meetingNo = onlineClassRequestModel.getMeeting_id();
            params.password = onlineClassRequestModel.getMeeting_password();

            meetingService.joinMeetingWithParams(context, params, joinMeetingOptions);



            if (meetingServiceListener != null) meetingService.removeListener(meetingServiceListener);
            meetingServiceListener = new MeetingServiceListener() {
                @Override
                public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
                    // In-meeting state records the current meeting number. Disconnecting removes
                    // that class row before resetting the id to 0, because removeFinishedMeeting
                    // matches rows against currentMeetingId. Swapping these steps would match
                    // nothing.
                    if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
                        currentMeetingId = zoomSDK.getInMeetingService().getCurrentMeetingNumber();
                        Utilities.showDebug("Current Meeting id",String.valueOf(currentMeetingId));
                    }
                    if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
                        removeFinishedMeeting();
                        currentMeetingId = 0;
                        if(currentMeetingInfo != null) openDialogToRetryAttendanceAtTheEndOfClass();

                    }
                }

                @Override
                public void onMeetingParameterNotification(MeetingParameter meetingParameter) {

                }
            };
            meetingService.addListener(meetingServiceListener);

            if (inMeetingServiceListener != null) zoomSDK.getInMeetingService().removeListener(inMeetingServiceListener);
            // Only onMeetingLeaveComplete acts. The other overrides are empty bodies that the
            // InMeetingServiceListener interface requires.
            inMeetingServiceListener = new InMeetingServiceListener() {
                @Override
                public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

                }

                @Override
                public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {
                }

                @Override
                public void onWebinarNeedRegister(String s) {

                }

                @Override
                public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

                }

                @Override
                public void onWebinarNeedInputScreenName(InMeetingEventHandler inMeetingEventHandler) {

                }

                @Override
                public void onMeetingFail(int i, int i1) {

                }

                @Override
                public void onMeetingLeaveComplete(long ret) {
                    // A leave result of 2 also removes the finished class row. Every other result
                    // leaves the list unchanged.
                    if (ret == 2) {
                        removeFinishedMeeting();
                    }
                }

                @Override
                public void onMeetingUserJoin(List<Long> list) {

                }

                @Override
                public void onMeetingUserLeave(List<Long> list) {

                }

                @Override
                public void onMeetingUserUpdated(long l) {

                }

                @Override
                public void onMeetingActiveVideo(long l) {

                }

                @Override
                public void onSpotlightVideoChanged(List<Long> list) {

                }

                @Override
                public void onUserVideoStatusChanged(long l, VideoStatus videoStatus) {

                }

                @Override
                public void onUserAudioStatusChanged(long l, AudioStatus audioStatus) {

                }

                @Override
                public void onHostAskUnMute(long l) {

                }

                @Override
                public void onHostAskStartVideo(long l) {

                }

                @Override
                public void onUserNamesChanged(List<Long> list) {

                }

                @Override
                public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

                }

                @Override
                public void onRecordingStatus(RecordingStatus recordingStatus) {

                }

                @Override
                public void onLocalRecordingStatus(long l, RecordingStatus recordingStatus) {

                }

                @Override
                public void onLocalVideoOrderUpdated(List<Long> list) {

                }

                @Override
                public void onHostVideoOrderUpdated(List<Long> list) {

                }

                @Override
                public void onFollowHostVideoOrderChanged(boolean b) {

                }

                @Override
                public void onLowOrRaiseHandStatusChanged(long l, boolean b) {

                }

                @Override
                public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {

                }

                @Override
                public void onUserAudioTypeChanged(long l) {

                }

                @Override
                public void onMyAudioSourceTypeChanged(int i) {

                }

                @Override
                public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler iRequestLocalRecordingPrivilegeHandler) {

                }

                @Override
                public void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus localRecordingRequestPrivilegeStatus) {

                }

                @Override
                public void onActiveVideoUserChanged(long l) {

                }

                @Override
                public void onActiveSpeakerVideoUserChanged(long l) {

                }

                @Override
                public void onInMeetingUserAvatarPathUpdated(long l) {

                }

                @Override
                public void onPermissionRequested(String[] strings) {

                }

                @Override
                public void onMeetingCoHostChange(long l, boolean b) {

                }

                @Override
                public void onMeetingHostChanged(long l) {

                }

                @Override
                public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long l) {

                }

                @Override
                public void onMeetingLockStatus(boolean b) {

                }

                @Override
                public void onAllHandsLowered() {

                }

                @Override
                public void onAllowParticipantsRenameNotification(boolean b) {

                }

                @Override
                public void onAllowParticipantsUnmuteSelfNotification(boolean b) {

                }

                @Override
                public void onAllowParticipantsStartVideoNotification(boolean b) {

                }

                @Override
                public void onAllowParticipantsShareWhiteBoardNotification(boolean b) {

                }

                @Override
                public void onAllowParticipantsRequestCloudRecording(boolean b) {

                }

                @Override
                public void onShareMeetingChatStatusChanged(boolean b) {

                }

                @Override
                public void onInvalidReclaimHostkey() {

                }

                @Override
                public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege mobileRTCWebinarPanelistChatPrivilege) {

                }

                @Override
                public void onSinkAttendeeChatPriviledgeChanged(int i) {

                }

                @Override
                public void onSinkAllowAttendeeChatNotification(int i) {

                }

                @Override
                public void onUVCCameraStatusChange(String cameraId, UVCCameraStatus status) {
                }

                @Override
                public void onFreeMeetingUpgradeToProMeeting() {

                }

                @Override
                public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

                }

                @Override
                public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

                }

                @Override
                public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {

                }

                @Override
                public void onClosedCaptionReceived(String closedCaptionMessage, long msgId) {

                }

                @Override
                public void onSilentModeChanged(boolean inSilentMode) {

                }

                @Override
                public void onCloudRecordingStorageFull(long maxRecordingTime) {
                }

                @Override
                public void onSuspendParticipantsActivities() {
                }

                @Override
                public void onAICompanionActiveChangeNotice(boolean isActive) {

                }

                @Override
                public void onFocusModeStateChanged(boolean b) {

                }

                @Override
                public void onVideoAlphaChannelStatusChanged(boolean b) {

                }

                @Override
                public void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType mobileRTCFocusModeShareType) {

                }

                @Override
                public void onParticipantProfilePictureStatusChange(boolean b) {

                }

                @Override
                public void onSinkJoin3rdPartyTelephonyAudio(String audioDialOutText) {

                }

                @Override
                public void onChatMessageReceived(InMeetingChatMessage iChatMessage) {
                }

                @Override
                public void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteBy) {
                }
            };
            zoomSDK.getInMeetingService().addListener(inMeetingServiceListener);
        }
    }



    /**
     * Finds the online class row whose meeting id equals currentMeetingId as a string, ignoring
     * case, and removes it. Breaking out right after the removal avoids
     * ConcurrentModificationException. The "Now" divider is then removed only when both flags
     * agree. With [Now divider, class with id 5] and currentMeetingId 5, both are true and the
     * divider goes. If class rows exist but none match, it stays.
     */
    private void removeFinishedMeeting() {
        isNowLoaded = false;
        boolean isFound = false;
        boolean headerFound = false;

        for (Object item : timelineDatList) {
            if (item instanceof OnlineClassRequestModel) {
                headerFound = true;
                if (((OnlineClassRequestModel) item).getMeeting_id().equalsIgnoreCase(String.valueOf(currentMeetingId))) {
                    timelineDatList.remove(item);
                    isFound = true;
                    Utilities.showDebug("OnlineClass", "Removed");
                    currentMeetingId = 0;
                    break;
                }
            }
        }

        if (headerFound == isFound) {
            for (Object item : timelineDatList) {
                if (item instanceof Timeline_DividerModel) {
                    if (((Timeline_DividerModel) item).getHeader().equalsIgnoreCase("Now")) {
                        timelineDatList.remove(item);
                        Utilities.showDebug("Header", "Removed");
                        break;
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }



    /**
     * With a connection, a non-cancellable prompt offers to retry the attendance request or
     * dismiss, and dismissing leads to the contact-school dialog. Without a connection, the
     * contact-school dialog is shown at once.
     */
    private void openDialogToRetryAttendanceAtTheEndOfClass() {

        boolean hasInternet = new Utilities(context).hasInternetConnection();
        if (hasInternet) {

            // Dismisses an earlier retry prompt that is still showing, so at most one is on
            // screen.
            if ((retryAlertDialog != null) && retryAlertDialog.isShowing())
                retryAlertDialog.dismiss();

             retryAttendanceDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialog_Notification);

            retryAttendanceDialog.setTitle("");
            retryAttendanceDialog.setCancelable(false);
            retryAttendanceDialog.setMessage("Your attendance request is failed, retry to update your attendance");
            retryAttendanceDialog.setPositiveButton(context.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    reCallAttendanceApiAtEnd();
                    dialog.dismiss();
                }
            });
            retryAttendanceDialog.setNegativeButton(context.getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    contactSchoolDialog();
                    dialog.dismiss();
                }
            });

            retryAlertDialog = retryAttendanceDialog.create();
            retryAlertDialog.show();

        } else {
            contactSchoolDialog();
        }
    }

    /**
     * Shows a non-cancellable notice with a single OK button, first dismissing any copy that is
     * still visible.
     */
    private void contactSchoolDialog() {
        if ((contactSchoolDialog != null) && contactSchoolDialog.isShowing())
            contactSchoolDialog.dismiss();

        contactSchoolBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialog_Notification);

        contactSchoolBuilder.setTitle("Auto attendance failed");
        contactSchoolBuilder.setCancelable(false);
        contactSchoolBuilder.setMessage("Please contact school administration.");
        contactSchoolBuilder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        contactSchoolDialog = contactSchoolBuilder.create();
        contactSchoolDialog.show();
    }

    /**
     * Retries with the stored meeting info. The success callback sets currentMeetingInfo to null,
     * so the next disconnect does not ask for a retry again.
     */
    private void reCallAttendanceApiAtEnd() {

        randomAttendanceRequest(currentMeetingInfo, false,false,new TeamInterface() {
            @Override
            public void onSuccess() {
                currentMeetingInfo = null;
            }
        });

    }
    /**
     * Creates a new OnlineClassRequest for each call and forwards the model, the isTeams and
     * callAtStart flags and the callback unchanged. The result handling lives in that class.
     */
    private void randomAttendanceRequest(OnlineClassRequestModel onlineClassRequestModel,boolean isTeams,boolean callAtStart,TeamInterface teamInterface) {
        OnlineClassRequest onlineClassRequest = new OnlineClassRequest();
        onlineClassRequest.onlineClassAttendance(onlineClassRequestModel, isTeams,callAtStart,teamInterface);
    }

    /**
     * Scans every installed application for an exact package-name match. The result depends on
     * which packages the platform lets this app see, so a missing match only means the package was
     * not listed.
     */
    public boolean isAppInstalled(String str) {
        for (ApplicationInfo applicationInfo : this.context.getPackageManager().getInstalledApplications(0)) {
            if (applicationInfo.packageName.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing until a bus row has been bound. The latitude and longitude strings are parsed
     * as doubles, and any failure, such as NumberFormatException, is caught and printed. The
     * marker's title is the bus name, a colon and the converted GPS time, and its info window is
     * opened right away. Two camera animations are started in turn, ending centred on the bus at
     * zoom 17 with a 30 degree tilt.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (timelineNowBusRouteModel != null) {
            try {
                LatLng lng = new LatLng(Double.parseDouble(timelineNowBusRouteModel.getBusLatitude()), Double.parseDouble(timelineNowBusRouteModel.getBusLongitude()));
                googleMap.addMarker(new MarkerOptions().position(lng)
                        .title(timelineNowBusRouteModel.getBusName() + ": " + Utilities.convertGpsTime(timelineNowBusRouteModel.getLastLocationTime()))
                        .icon(BitmapDescriptorFactory.fromBitmap(icon_bus)))
                        .showInfoWindow();

                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder()
                                .target(lng)
                                .zoom(17)
                                .tilt(30)
                                .build()));
                // Tapping the map opens the same bus screen as tapping the row, so taps on the map
                // area still lead to BusGpsLocations.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        context.startActivity(new Intent(context, BusGpsLocations.class));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
