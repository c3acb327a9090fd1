/*
 * Feeds a RecyclerView from a list of scheduled meeting items, picking one of six row layouts for
 * each item and binding it against live conference state. getItemViewType maps each item's flags
 * to an enum ordinal, onCreateViewHolder inflates the layout for that ordinal, and
 * onBindViewHolder passes the item to the bind method of whichever holder class it received. Row
 * taps all funnel through notifyItemClicked to one optional listener, while start, invite and edit
 * buttons route to startMeeting, sendInvitation and showItemDetail. The constructor's Context is
 * shared by every holder for strings and resources and is cast to ZMActivity wherever a dialog or
 * fragment is shown. setItems replaces the whole list and triggers a full refresh.
 */
package com.belrozo.videobox.view.meetinglist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.InvitationHelper;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.MeetingStartHelper;
import us.zoom.proguard.DisplayUtils;
import us.zoom.proguard.HostFilterDialog;
import us.zoom.proguard.PmiEditFragment;
import us.zoom.proguard.ConfStatusHelper;
import us.zoom.proguard.MeetingTrackingHelper;
import us.zoom.proguard.StableIdItem;
import us.zoom.proguard.ResourceUtils;
import us.zoom.proguard.StringTemplate;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmMeetingListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, getItemId derives IDs from item hash codes for StableIdItem entries; when false
     * every position gets RecyclerView's default id.
     */
    private final boolean stableIds;

    /**
     * Adapter-owned list: setItems copies the caller's entries into it, so later changes to the
     * caller's list are not seen until setItems runs again.
     */
    @NonNull
    private List<ScheduledMeetingItem> items = new ArrayList();

    /**
     * Single listener slot shared by every row type; a new one replaces the old, and null makes
     * row taps do nothing.
     */
    @Nullable
    private OnItemViewClickListener onItemViewClickListener = null;
    /**
     * Used for strings, colors and as the host for dialogs; the host-filter dialog and
     * showItemDetail check that it is a ZMActivity before casting.
     */
    private Context context = null;

    /**
     * Row for the add-calendar entry; it has no text to fill, so binding only wires the whole row
     * to the item listener.
     */
    public class AddCalendarViewHolder extends RecyclerView.ViewHolder {
        public AddCalendarViewHolder(@NonNull View view) {
            super(view);
        }

        public void bind(@NonNull final ScheduledMeetingItem scheduledMeetingItem) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZmMeetingListRecyclerAdapter.this.notifyItemClicked(scheduledMeetingItem);
                }
            });
        }
    }

    /**
     * Row showing which host the meeting list is filtered by, and letting the user pick another
     * host from a dialog.
     */
    public class HostLabelViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        View hostByView;

        @Nullable
        TextView labelView;

        public HostLabelViewHolder(@NonNull View view) {
            super(view);
            this.hostByView = view.findViewById(R.id.hostByView);
            this.labelView = view.findViewById(R.id.txtLabel);
        }

        public void bind(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
            TextView textView;
            View view;
            // Returns when the context or either view is missing; the assignments inside the
            // condition copy the views into locals only after the earlier checks pass.
            if (ZmMeetingListRecyclerAdapter.this.context == null || (view = this.hostByView) == null || (textView = this.labelView) == null) {
                return;
            }
            // The host id comes from the conf app at bind time, not from the item; it is final so
            // the click listener can pass it to the dialog as the current selection.
            final String meetingListLastDisplayedHostId = ZmPTApp.getInstance().getConfApp().getMeetingListLastDisplayedHostId();
            String hostName = MeetingOptionHelper.getHostDisplayName(ZmMeetingListRecyclerAdapter.this.context, meetingListLastDisplayedHostId);
            String hostByTitle = ZmMeetingListRecyclerAdapter.this.context.getString(R.string.zm_lbl_host_by_title_101105, hostName);
            // The accessibility description uses its own string resource but the same resolved
            // host name as the visible label.
            view.setContentDescription(ZmMeetingListRecyclerAdapter.this.context.getString(R.string.zm_accessibility_host_by_btn_101105, hostName));
            textView.setText(hostByTitle);
            this.hostByView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs a fragment manager, so a tap does nothing when the context
                    // is not a ZMActivity.
                    if (ZmMeetingListRecyclerAdapter.this.context instanceof ZMActivity) {
                        HostFilterDialog.show(((ZMActivity) ZmMeetingListRecyclerAdapter.this.context).getSupportFragmentManager(), meetingListLastDisplayedHostId, new HostFilterDialog.OnHostSelectedListener() {
                            @Override
                            public void onHostSelected(HostFilterDialog.HostItem hostItem) {
                                // Without a meeting helper the choice is dropped and the label
                                // keeps its old host.
                                MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
                                if (meetingHelper != null) {
                                    // Applies the filter, updates this row's label in place
                                    // instead of rebinding, then reloads the cached host id so the
                                    // next bind reads the new choice.
                                    meetingHelper.setFilterPerson(hostItem.getPersonId());
                                    HostLabelViewHolder.this.labelView.setText(ZmMeetingListRecyclerAdapter.this.context.getString(R.string.zm_lbl_host_by_title_101105, hostItem.getLabel()));
                                    ZmPTApp.getInstance().getConfApp().refreshMeetingListLastDisplayedHostIdFromDb();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Static because it needs nothing from the adapter: it only copies the item's label text into
     * the row.
     */
    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        TextView labelView;

        public LabelViewHolder(@NonNull View view) {
            super(view);
            this.labelView = view.findViewById(R.id.txtLabel);
        }

        public void bind(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
            if (this.labelView == null) {
                return;
            }
            this.labelView.setText(scheduledMeetingItem.getmLabel());
        }
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(ScheduledMeetingItem scheduledMeetingItem);
    }

    /**
     * View-type codes are these ordinals, so getItemViewType and onCreateViewHolder must both go
     * through ordinal() to agree; adding or reordering constants changes the numbers but keeps the
     * two in step.
     */
    private enum MEETING_ITEM {
        TYPE_NORMAL_ITEM,
        TYPE_LABEL_ITEM,
        TYPE_HOST_LABEL_ITEM,
        TYPE_ZE_LOBBY_ITEM,
        TYPE_ADD_CALENDAR_ITEM,
        TYPE_PMI_ITEM
    }

    /**
     * Row for ordinary scheduled meetings: topic, start time, id or link line, all-day marker, and
     * a start button or arrow.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        TextView allDayView;
        Button startButton;
        TextView timeView;
        TextView topicView;
        TextView meetingIdView = null;
        ImageView arrowView = null;
        View eventsLayout = null;
        TextView zoomStatusView = null;

        public NormalViewHolder(@NonNull View view) {
            super(view);
            this.topicView = view.findViewById(R.id.txtTopic);
            this.timeView = view.findViewById(R.id.txtTime);
            this.meetingIdView = view.findViewById(R.id.txtMeetingId);
            this.startButton = view.findViewById(R.id.btnStart);
            this.arrowView = view.findViewById(R.id.ivArrow);
            this.allDayView = view.findViewById(R.id.txtAllDayEvent);
            this.zoomStatusView = view.findViewById(R.id.zoomEventStatus);
            this.eventsLayout = view.findViewById(R.id.zoomEventsItemLayout);
        }

        public void bind(@NonNull final ScheduledMeetingItem scheduledMeetingItem) {
            // Set before the early returns, so every row opens its meeting's details.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZmMeetingListRecyclerAdapter.this.notifyItemClicked(scheduledMeetingItem);
                }
            });
            String privateMeetingTitle;
            int labelResId;
            // Items whose details can't be viewed show a private-meeting placeholder instead of
            // their topic; calendar type 2 picks one placeholder string and any other value picks
            // the second.
            if (!scheduledMeetingItem.ismIsCanViewDetail()) {
                if (scheduledMeetingItem.getmPrivateEventCalendarType() == 2) {
                    privateMeetingTitle = ZmMeetingListRecyclerAdapter.this.context.getString(R.string.zm_google_private_meeting_317030);
                } else {
                    privateMeetingTitle = ZmMeetingListRecyclerAdapter.this.context.getString(R.string.zm_outlook_private_meeting_317030);
                }
                this.topicView.setVisibility(View.VISIBLE);
                this.topicView.setText(privateMeetingTitle);
            } else {
                String topic = scheduledMeetingItem.getTopic();
                if (StringUtil.isEmptyOrNull(topic)) {
                    this.topicView.setVisibility(View.GONE);
                } else {
                    this.topicView.setVisibility(View.VISIBLE);
                    this.topicView.setText(topic);
                }
            }
            // A normal recurring series that is not a single-occurrence copy shows no time;
            // INVISIBLE rather than GONE keeps the column's space so rows stay aligned.
            if (scheduledMeetingItem.isNormalRecurring() && !scheduledMeetingItem.ismIsRecCopy()) {
                this.timeView.setVisibility(View.INVISIBLE);
            } else {
                this.timeView.setVisibility(View.VISIBLE);
                // Edit mode is the layout preview in the IDE, where a fixed sample time is shown
                // instead of calling the formatter.
                if (this.timeView.isInEditMode()) {
                    this.timeView.setText("2012/11/22 10:00 am");
                    this.timeView.setTextColor(ZmMeetingListRecyclerAdapter.this.context.getResources().getColor(R.color.zm_meetinglistitem_time_normal));
                } else {
                    String startTime = TimeFormatUtils.formatStartTime(ZmMeetingListRecyclerAdapter.this.context, scheduledMeetingItem.getRealStartTime());
                    if (!StringUtil.isEmptyOrNull(startTime)) {
                        this.timeView.setContentDescription(startTime);
                        // Each space becomes a line break, so a formatted value with two spaces
                        // stacks on three lines, while the content description keeps the
                        // single-line text used later for the row's description.
                        this.timeView.setText(startTime.replace(" ", "\n"));
                    } else {
                        this.timeView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Items outside the conference service get a fixed note and no start button, and
            // return here, so the id, all-day, start-button and row-description steps below are
            // skipped.
            if (!scheduledMeetingItem.ismIsZoomMeeting()) {
                this.meetingIdView.setText(R.string.zm_description_not_zoom_meeting_63007);
                this.startButton.setVisibility(View.GONE);
                return;
            }
            // The webinar id label is used only for non-recurring webinars; recurring webinars and
            // all other meetings use the meeting id label.
            if (scheduledMeetingItem.ismIsWebinar() && !scheduledMeetingItem.ismIsWebRecurrenceMeeting()) {
                labelResId = R.string.zm_lbl_webinar_id_75475;
            } else {
                labelResId = R.string.zm_lbl_meeting_id;
            }
            this.meetingIdView.setVisibility(View.VISIBLE);
            // Reached only for conference items; those without viewable details hide id, all-day
            // and start views and stop, leaving the private placeholder as the only text.
            if (!scheduledMeetingItem.ismIsCanViewDetail()) {
                this.meetingIdView.setVisibility(View.GONE);
                this.allDayView.setVisibility(View.GONE);
                this.startButton.setVisibility(View.GONE);
                return;
            }
            // Picks the id line: direct event meetings hide it, a disabled personal meeting shows
            // a notice, a nonzero number is formatted after the label, and number 0 falls back to
            // the personal link.
            if (scheduledMeetingItem.ismIsEventDirectMeeting()) {
                this.meetingIdView.setVisibility(View.GONE);
            } else if (scheduledMeetingItem.isDisablePMIMeeting()) {
                this.meetingIdView.setText(ZmMeetingListRecyclerAdapter.this.context.getText(R.string.zm_lbl_PMI_disabled_153610));
            } else if (scheduledMeetingItem.getMeetingNo() != 0) {
                this.meetingIdView.setText(ZmMeetingListRecyclerAdapter.this.context.getText(labelResId) + " " + StringUtil.formatMeetingNo(scheduledMeetingItem.getMeetingNo()));
            } else {
                this.meetingIdView.setText(ZmMeetingListRecyclerAdapter.this.context.getText(labelResId) + " " + scheduledMeetingItem.getPersonalLink());
            }
            // All-day items hide the time column, which also removes the time from the
            // accessibility text built below.
            if (scheduledMeetingItem.ismIsAllDayEvent()) {
                this.allDayView.setVisibility(View.VISIBLE);
                this.allDayView.setText(R.string.zm_lbl_all_dat_event_196175);
                this.timeView.setVisibility(View.INVISIBLE);
            } else {
                this.allDayView.setVisibility(View.GONE);
            }
            // Live conference state is read at every bind, so the button text only reflects a
            // change after the row is rebound.
            long activeMeetingNo = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
            String activeCallId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
            int confStatus = ConfStatusHelper.getConfStatus();
            ZmMeetingListRecyclerAdapter.this.updateStartButton(this.startButton, activeMeetingNo, activeCallId, confStatus, scheduledMeetingItem);
            // Items the user can't start themselves show the arrow in place of the start button;
            // text and enabled state are still set on the hidden button.
            if (!scheduledMeetingItem.ismIsCanStartMeetingForMySelf()) {
                this.startButton.setVisibility(View.GONE);
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                this.startButton.setVisibility(View.VISIBLE);
                this.arrowView.setVisibility(View.GONE);
            }
            // Disabled when conference status is 1 or the personal meeting is disabled; for
            // example status 2 with the meeting allowed leaves it enabled.
            boolean enabled = !(confStatus == 1 || scheduledMeetingItem.isDisablePMIMeeting());
            this.startButton.setEnabled(enabled);
            this.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that come too quickly after the previous one are ignored, so one
                    // gesture can't start the meeting twice.
                    if (DisplayUtils.isFastClick(view)) {
                        return;
                    }
                    ZmMeetingListRecyclerAdapter.this.startMeeting(scheduledMeetingItem);
                }
            });
            // Builds the row's spoken description from the views left VISIBLE, in time, topic,
            // all-day and id order, one per line; the time uses its content description so the
            // inserted line breaks are not read.
            StringBuilder sb = new StringBuilder();
            if (this.timeView.getVisibility() == View.VISIBLE) {
                sb.append(this.timeView.getContentDescription());
                sb.append("\n");
            }
            if (this.topicView.getVisibility() == View.VISIBLE) {
                sb.append(this.topicView.getText());
                sb.append("\n");
            }
            if (this.allDayView.getVisibility() == View.VISIBLE) {
                sb.append(this.allDayView.getText());
                sb.append("\n");
            }
            if (this.meetingIdView.getVisibility() == View.VISIBLE) {
                sb.append(this.meetingIdView.getText());
            }
            this.itemView.setContentDescription(sb);
        }
    }

    /**
     * Row for the user's personal meeting: formatted number, optional vanity URL, and start,
     * invite and edit buttons.
     */
    public class PmiViewHolder extends RecyclerView.ViewHolder {
        TextView meetingNoView;
        Button startButton = null;
        Button inviteButton = null;
        Button editButton = null;
        TextView vanityUrlView = null;

        public PmiViewHolder(@NonNull View view) {
            super(view);
            this.meetingNoView = view.findViewById(R.id.txtMeetingNo);
            this.startButton = view.findViewById(R.id.btnStart);
            this.inviteButton = view.findViewById(R.id.btnInvite);
            this.editButton = view.findViewById(R.id.btnEdit);
            this.vanityUrlView = view.findViewById(R.id.txtVanityURL);
        }

        public void bind(@NonNull final ScheduledMeetingItem scheduledMeetingItem) {
            int formatType;
            long meetingNo = scheduledMeetingItem.getMeetingNo();
            // Counts the decimal digits of the number; more than 10 digits uses the configured
            // long-id format type, with 0 as its default, and 10 or fewer uses type 0, so
            // 12345678901 reads the resource and 1234567890 does not.
            int length = String.valueOf(meetingNo).length();
            if (length > 10) {
                formatType = ResourceUtils.getInteger(VideoBoxApplication.getNonNullInstance(), R.integer.zm_config_long_meeting_id_format_type, 0);
            } else {
                formatType = 0;
            }
            this.meetingNoView.setText(StringUtil.formatMeetingNoWithType(meetingNo, formatType));
            // Same active-meeting check as the other rows, so this button can read Back, the lobby
            // text or Start.
            long activeMeetingNo = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
            String activeCallId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
            int confStatus = ConfStatusHelper.getConfStatus();
            ZmMeetingListRecyclerAdapter.this.updateStartButton(this.startButton, activeMeetingNo, activeCallId, confStatus, scheduledMeetingItem);
            String vanityUrl = null;
            // The vanity URL comes from the current user profile; with no profile or an empty URL
            // the view is hidden.
            PTUserProfile profile = UserProfileProvider.getCurrentUserProfile();
            if (profile != null) {
                vanityUrl = profile.getVanityUrl();
            }
            if (StringUtil.isEmptyOrNull(vanityUrl)) {
                this.vanityUrlView.setVisibility(View.GONE);
            } else {
                this.vanityUrlView.setVisibility(View.VISIBLE);
                this.vanityUrlView.setText(vanityUrl);
            }
            // Enabled unless conference status is 1.
            this.startButton.setEnabled(confStatus != 1);
            this.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DisplayUtils.isFastClick(view)) {
                        return;
                    }
                    ZmMeetingListRecyclerAdapter.this.startMeeting(scheduledMeetingItem);
                }
            });
            this.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZmMeetingListRecyclerAdapter.this.sendInvitation(scheduledMeetingItem);
                }
            });
            // Edit goes through showItemDetail, which picks the tablet or phone path.
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZmMeetingListRecyclerAdapter.this.showItemDetail(scheduledMeetingItem);
                }
            });
        }
    }

    /**
     * Row for event-session or lobby items; it binds like the normal row, then may swap the id and
     * all-day lines for an events status block.
     */
    public class ZeLobbyViewHolder extends RecyclerView.ViewHolder {
        TextView allDayView;
        Button startButton;
        TextView timeView;
        TextView topicView;
        TextView meetingIdView = null;
        ImageView arrowView = null;
        View eventsLayout = null;
        TextView zoomStatusView = null;

        public ZeLobbyViewHolder(@NonNull View view) {
            super(view);
            this.topicView = view.findViewById(R.id.txtTopic);
            this.timeView = view.findViewById(R.id.txtTime);
            this.meetingIdView = view.findViewById(R.id.txtMeetingId);
            this.startButton = view.findViewById(R.id.btnStart);
            this.arrowView = view.findViewById(R.id.ivArrow);
            this.allDayView = view.findViewById(R.id.txtAllDayEvent);
            this.zoomStatusView = view.findViewById(R.id.zoomEventStatus);
            this.eventsLayout = view.findViewById(R.id.zoomEventsItemLayout);
        }

        public void bind(@NonNull final ScheduledMeetingItem scheduledMeetingItem) {
            // Set before the early returns, so every row opens its meeting's details.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZmMeetingListRecyclerAdapter.this.notifyItemClicked(scheduledMeetingItem);
                }
            });
            String privateMeetingTitle;
            int labelResId;
            if (!scheduledMeetingItem.ismIsCanViewDetail()) {
                if (scheduledMeetingItem.getmPrivateEventCalendarType() == 2) {
                    privateMeetingTitle = ZmMeetingListRecyclerAdapter.this.context.getString(R.string.zm_google_private_meeting_317030);
                } else {
                    privateMeetingTitle = ZmMeetingListRecyclerAdapter.this.context.getString(R.string.zm_outlook_private_meeting_317030);
                }
                this.topicView.setVisibility(View.VISIBLE);
                this.topicView.setText(privateMeetingTitle);
            } else {
                String topic = scheduledMeetingItem.getTopic();
                if (StringUtil.isEmptyOrNull(topic)) {
                    this.topicView.setVisibility(View.GONE);
                } else {
                    this.topicView.setVisibility(View.VISIBLE);
                    this.topicView.setText(topic);
                }
            }
            if (scheduledMeetingItem.isNormalRecurring() && !scheduledMeetingItem.ismIsRecCopy()) {
                this.timeView.setVisibility(View.INVISIBLE);
            } else {
                this.timeView.setVisibility(View.VISIBLE);
                if (this.timeView.isInEditMode()) {
                    this.timeView.setText("2012/11/22 10:00 am");
                    this.timeView.setTextColor(ZmMeetingListRecyclerAdapter.this.context.getResources().getColor(R.color.zm_meetinglistitem_time_normal));
                } else {
                    String startTime = TimeFormatUtils.formatStartTime(ZmMeetingListRecyclerAdapter.this.context, scheduledMeetingItem.getRealStartTime());
                    if (!StringUtil.isEmptyOrNull(startTime)) {
                        this.timeView.setContentDescription(startTime);
                        this.timeView.setText(startTime.replace(" ", "\n"));
                    } else {
                        this.timeView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (!scheduledMeetingItem.ismIsZoomMeeting()) {
                this.meetingIdView.setText(R.string.zm_description_not_zoom_meeting_63007);
                this.startButton.setVisibility(View.GONE);
                return;
            }
            if (scheduledMeetingItem.ismIsWebinar() && !scheduledMeetingItem.ismIsWebRecurrenceMeeting()) {
                labelResId = R.string.zm_lbl_webinar_id_75475;
            } else {
                labelResId = R.string.zm_lbl_meeting_id;
            }
            this.meetingIdView.setVisibility(View.VISIBLE);
            if (!scheduledMeetingItem.ismIsCanViewDetail()) {
                this.meetingIdView.setVisibility(View.GONE);
                this.allDayView.setVisibility(View.GONE);
                this.startButton.setVisibility(View.GONE);
                return;
            }
            if (scheduledMeetingItem.ismIsEventDirectMeeting()) {
                this.meetingIdView.setVisibility(View.GONE);
            } else if (scheduledMeetingItem.isDisablePMIMeeting()) {
                this.meetingIdView.setText(ZmMeetingListRecyclerAdapter.this.context.getText(R.string.zm_lbl_PMI_disabled_153610));
            } else if (scheduledMeetingItem.getMeetingNo() != 0) {
                this.meetingIdView.setText(ZmMeetingListRecyclerAdapter.this.context.getText(labelResId) + " " + StringUtil.formatMeetingNo(scheduledMeetingItem.getMeetingNo()));
            } else {
                this.meetingIdView.setText(ZmMeetingListRecyclerAdapter.this.context.getText(labelResId) + " " + scheduledMeetingItem.getPersonalLink());
            }
            if (scheduledMeetingItem.ismIsAllDayEvent()) {
                this.allDayView.setVisibility(View.VISIBLE);
                this.allDayView.setText(R.string.zm_lbl_all_dat_event_196175);
                this.timeView.setVisibility(View.INVISIBLE);
            } else {
                this.allDayView.setVisibility(View.GONE);
            }
            long activeMeetingNo = ZmPTApp.getInstance().getConfApp().getActiveMeetingNo();
            String activeCallId = ZmPTApp.getInstance().getConfApp().getActiveCallId();
            int confStatus = ConfStatusHelper.getConfStatus();
            ZmMeetingListRecyclerAdapter.this.updateStartButton(this.startButton, activeMeetingNo, activeCallId, confStatus, scheduledMeetingItem);
            if (!scheduledMeetingItem.ismIsCanStartMeetingForMySelf()) {
                this.startButton.setVisibility(View.GONE);
                this.arrowView.setVisibility(View.VISIBLE);
            } else {
                this.startButton.setVisibility(View.VISIBLE);
                this.arrowView.setVisibility(View.GONE);
            }
            this.startButton.setEnabled(confStatus != 1 && !scheduledMeetingItem.isDisablePMIMeeting());
            this.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZmMeetingListRecyclerAdapter.this.startMeeting(scheduledMeetingItem);
                }
            });
            // By this point the early returns have already excluded items outside the service and
            // items without viewable details, so only all-day items hide the events block here.
            if (scheduledMeetingItem.ismIsAllDayEvent() || !scheduledMeetingItem.ismIsZoomMeeting() || !scheduledMeetingItem.ismIsCanViewDetail()) {
                this.eventsLayout.setVisibility(View.GONE);
            } else {
                this.eventsLayout.setVisibility(View.VISIBLE);
                // The status block replaces the id and all-day lines, which keeps both out of the
                // description built below.
                this.meetingIdView.setVisibility(View.GONE);
                this.allDayView.setVisibility(View.GONE);
                this.zoomStatusView.setText(scheduledMeetingItem.getZoomEventsStatusId());
            }
            // Same description rule as the normal row: only VISIBLE views are read, in time,
            // topic, all-day and id order.
            StringBuilder sb = new StringBuilder();
            if (this.timeView.getVisibility() == View.VISIBLE) {
                sb.append(this.timeView.getContentDescription());
                sb.append("\n");
            }
            if (this.topicView.getVisibility() == View.VISIBLE) {
                sb.append(this.topicView.getText());
                sb.append("\n");
            }
            if (this.allDayView.getVisibility() == View.VISIBLE) {
                sb.append(this.allDayView.getText());
                sb.append("\n");
            }
            if (this.meetingIdView.getVisibility() == View.VISIBLE) {
                sb.append(this.meetingIdView.getText().toString());
            }
            this.itemView.setContentDescription(sb);
        }
    }

    /**
     * The context is kept for the adapter's lifetime and used by every holder.
     */
    public ZmMeetingListRecyclerAdapter(boolean stableIds, Context context) {
        this.stableIds = stableIds;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * With stable ids on and a StableIdItem at the position, the id is its hashCode widened to
     * long; out-of-range positions give null from getItem and use the default id.
     */
    @Override
    public long getItemId(int position) {
        Object item;
        if (this.stableIds && (item = getItem(position)) != null && (item instanceof StableIdItem)) {
            return item.hashCode();
        }
        return super.getItemId(position);
    }

    /**
     * First match wins, in order label, host label, lobby, add-calendar (negative extend type),
     * personal meeting (extend type 1), normal; an item flagged both label and lobby becomes a
     * label row. A null entry returns -1, which onCreateViewHolder turns into a normal row.
     */
    @Override
    public int getItemViewType(int position) {
        // Unlike getItem there is no bounds check; an out-of-range position throws from List.get.
        if (this.items.get(position) == null) {
            return -1;
        }
        ScheduledMeetingItem scheduledMeetingItem = this.items.get(position);
        if (scheduledMeetingItem.ismIsLabel()) {
            return MEETING_ITEM.TYPE_LABEL_ITEM.ordinal();
        }
        if (scheduledMeetingItem.isHostByLabel()) {
            return MEETING_ITEM.TYPE_HOST_LABEL_ITEM.ordinal();
        }
        if (scheduledMeetingItem.isZoomEventsSessionOrLobby()) {
            return MEETING_ITEM.TYPE_ZE_LOBBY_ITEM.ordinal();
        }
        if (scheduledMeetingItem.getExtendMeetingType() < 0) {
            return MEETING_ITEM.TYPE_ADD_CALENDAR_ITEM.ordinal();
        }
        if (scheduledMeetingItem.getExtendMeetingType() == 1) {
            return MEETING_ITEM.TYPE_PMI_ITEM.ordinal();
        }
        return MEETING_ITEM.TYPE_NORMAL_ITEM.ordinal();
    }

    /**
     * A null entry leaves the holder unbound, so a recycled holder keeps whatever it showed
     * before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ScheduledMeetingItem scheduledMeetingItem = this.items.get(position);
        if (scheduledMeetingItem == null) {
            return;
        }
        // Dispatch is by holder class, so it stays correct even if the view-type numbering
        // changes.
        if (viewHolder instanceof NormalViewHolder) {
            ((NormalViewHolder) viewHolder).bind(scheduledMeetingItem);
        } else if (viewHolder instanceof AddCalendarViewHolder) {
            ((AddCalendarViewHolder) viewHolder).bind(scheduledMeetingItem);
        } else if (viewHolder instanceof ZeLobbyViewHolder) {
            ((ZeLobbyViewHolder) viewHolder).bind(scheduledMeetingItem);
        } else if (viewHolder instanceof HostLabelViewHolder) {
            ((HostLabelViewHolder) viewHolder).bind(scheduledMeetingItem);
        } else if (viewHolder instanceof LabelViewHolder) {
            ((LabelViewHolder) viewHolder).bind(scheduledMeetingItem);
        } else if (viewHolder instanceof PmiViewHolder) {
            ((PmiViewHolder) viewHolder).bind(scheduledMeetingItem);
        }
    }

    /**
     * Every type not matched below, including -1 from null entries, gets the normal meeting
     * layout.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == MEETING_ITEM.TYPE_LABEL_ITEM.ordinal()) {
            return new LabelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_schedule_label, viewGroup, false));
        }
        if (viewType == MEETING_ITEM.TYPE_HOST_LABEL_ITEM.ordinal()) {
            return new HostLabelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_schedule_host_by_label, viewGroup, false));
        }
        if (viewType == MEETING_ITEM.TYPE_ZE_LOBBY_ITEM.ordinal()) {
            return new ZeLobbyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_ze_schedule_meeting, viewGroup, false));
        }
        if (viewType == MEETING_ITEM.TYPE_ADD_CALENDAR_ITEM.ordinal()) {
            return new AddCalendarViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_schedule_meeting_add_calendar_item, viewGroup, false));
        }
        if (viewType == MEETING_ITEM.TYPE_PMI_ITEM.ordinal()) {
            return new PmiViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_scheduled_meeting_item_pmi, viewGroup, false));
        }
        return new NormalViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_item_schedule_meeting, viewGroup, false));
    }

    /**
     * Replaces any earlier listener; pass null to stop receiving row taps.
     */
    public void setOnItemViewClickListener(@Nullable OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * On tablets the item goes to the row listener; on phones the personal-meeting edit screen
     * opens in a SimpleActivity, and nothing happens when the context is not a ZMActivity.
     */
    private void showItemDetail(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            notifyItemClicked(scheduledMeetingItem);
        } else if (!(this.context instanceof ZMActivity)) {
        } else {
            SimpleActivity.show((ZMActivity) this.context, PmiEditFragment.class.getName(), null, 0, true);
        }
    }

    /**
     * Shared path for every row tap and for the tablet edit path; it is a no-op while no listener
     * is set.
     */
    private void notifyItemClicked(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
        if (this.onItemViewClickListener != null) {
            this.onItemViewClickListener.onItemViewClick(scheduledMeetingItem);
        }
    }

    /**
     * True when the list holds no entries, including label and add-calendar rows.
     */
    public boolean isEmpty() {
        return this.items.size() == 0;
    }

    /**
     * Starts the meeting first, then records a tracking event: extend type 1 counts as a personal
     * meeting start and any other type as a regular start.
     */
    private void startMeeting(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
        MeetingStartHelper.startMeeting(this.context, scheduledMeetingItem);
        if (scheduledMeetingItem.getExtendMeetingType() == 1) {
            MeetingTrackingHelper.trackStartPmiMeeting();
        } else {
            MeetingTrackingHelper.trackStartMeeting();
        }
    }

    /**
     * Empties the list without notifying the RecyclerView, so rows already on screen stay until a
     * later notify or setItems.
     */
    public void clearItems() {
        this.items.clear();
    }

    /**
     * Null is ignored and keeps the current items; an empty list clears them and refreshes.
     */
    public void setItems(@Nullable List<ScheduledMeetingItem> list) {
        if (list == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup that returns null for positions outside the list instead of throwing.
     */
    @Nullable
    public Object getItem(int position) {
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    /**
     * Opens the invite chooser with request code -1, then records the invitation tracking event.
     */
    private void sendInvitation(@NonNull ScheduledMeetingItem scheduledMeetingItem) {
        showInviteDialog(this.context, scheduledMeetingItem, -1);
        MeetingTrackingHelper.trackSendInvitation();
    }

    /**
     * Gathers the body, subject and title, an optional calendar file and an SMS text, then opens
     * the invite chooser on the context's fragment manager, which requires the context to be a
     * ZMActivity.
     */
    private void showInviteDialog(@NonNull Context context, @NonNull ScheduledMeetingItem scheduledMeetingItem, int requestCode) {
        String icsFileUrl;
        String invitationContent = InvitationHelper.buildInvitationContent(context, scheduledMeetingItem, true);
        String subject = context.getString(R.string.zm_title_meeting_invitation_email_topic, scheduledMeetingItem.getTopic());
        String title = context.getString(R.string.zm_lbl_add_invitees);
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        if (meetingHelper != null) {
            // The timed invitation text is stored on the item before toMeetingInfo builds the
            // proto passed to the helper.
            scheduledMeetingItem.setInvitationEmailContentWithTime(InvitationHelper.buildInvitationContent(context, scheduledMeetingItem, true));
            MeetingInfoProtos.MeetingInfoProto meetingInfo = scheduledMeetingItem.toMeetingInfo();
            ZmMimeTypeUtils.EventRepeatType nativeRepeatType = ScheduledMeetingItem.zoomRepeatTypeToNativeRepeatType(scheduledMeetingItem.getRepeatType());
            // No calendar file for personal meetings or for recurring meetings whose repeat type
            // has no native equivalent; the URL also stays null when there is no helper or file
            // creation fails.
            if (scheduledMeetingItem.getExtendMeetingType() == 1 || (scheduledMeetingItem.isRecurring() && nativeRepeatType == ZmMimeTypeUtils.EventRepeatType.NONE)) {
                icsFileUrl = null;
            } else {
                // One-element array handed to the helper, seeded with the file name from
                // resources; after a successful call, element 0 is the path the URL is built from.
                String[] icsFilePath = {context.getString(R.string.zm_meeting_invitation_ics_name)};
                if (meetingHelper.createIcsFileFromMeeting(meetingInfo, icsFilePath, TimeZone.getDefault().getID(), 0L, "")) {
                    icsFileUrl = MessageBuilder.newBuilder("file://").append(icsFilePath[0]).toString();
                } else {
                    icsFileUrl = null;
                }
            }
        } else {
            icsFileUrl = null;
        }
        String joinMeetingUrl = scheduledMeetingItem.getJoinMeetingUrl();
        long meetingNo = scheduledMeetingItem.getMeetingNo();
        // Fills the SMS template's joinMeetingUrl and meetingId placeholders; the id is the raw
        // number as decimal text, without meeting-id formatting.
        HashMap<String, String> smsTemplateArgs = new HashMap<>();
        smsTemplateArgs.put("joinMeetingUrl", joinMeetingUrl);
        smsTemplateArgs.put("meetingId", String.valueOf(meetingNo));
        us.zoom.uicommon.fragment.InviteChooserFragment.show(context, ((ZMActivity) context).getSupportFragmentManager(), null, null, subject, invitationContent, new StringTemplate(context.getString(R.string.zm_msg_sms_invite_scheduled_meeting)).format(smsTemplateArgs), icsFileUrl, title, requestCode);
    }

    /**
     * Back is shown when the item is the active meeting, matched by number or by a nonempty call
     * id equal to the item id, and status is 2; for example active number 123, item 123, status 2
     * gives Back, while status 1 falls through. Next, summit conferences and calendar event type 2
     * get the lobby text; everything else gets Start.
     */
    private void updateStartButton(@NonNull Button button, long activeMeetingNo, @Nullable String activeCallId, int confStatus, @NonNull ScheduledMeetingItem scheduledMeetingItem) {
        if ((activeMeetingNo == scheduledMeetingItem.getMeetingNo() || (!TextUtils.isEmpty(activeCallId) && TextUtils.equals(activeCallId, scheduledMeetingItem.getId()))) && confStatus == 2) {
            button.setText(R.string.zm_btn_back);
        } else if (scheduledMeetingItem.ismIsEventSummitConference() || scheduledMeetingItem.getmOnZoomCalendarEventType() == 2) {
            button.setText(R.string.zm_in_progress_lobby_btn_text_432121);
        } else {
            button.setText(R.string.zm_btn_start);
        }
    }
}
