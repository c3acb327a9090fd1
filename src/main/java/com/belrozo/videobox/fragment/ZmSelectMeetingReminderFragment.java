/*
 * Dialog-style screen for picking how long before a meeting the reminder fires, backed by two
 * preferences: a reminder-on flag and the selected reminderType ordinal. onViewCreated builds the
 * adapter, then initReminderData fills one list item per enum constant, so a list position equals
 * an ordinal. Choosing any time other than NONE must first pass checkReminderSetting, which needs
 * exact-alarm permission on Android S and later plus enabled notifications; a missing permission
 * opens the matching system screen. A valid choice is saved at once, and every exit path notifies
 * MeetingReminderNotifier before finishing.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ZmMeetingReminderItem;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.AccessibilityUtils;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.ConcatHelper;
import us.zoom.proguard.LogConcatHelper;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MeetingOptionHelper;
import us.zoom.proguard.MeetingReminderAdapter;
import us.zoom.proguard.MeetingReminderNotifier;
import us.zoom.proguard.MessageFormatter2;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZmBaseDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.viewmodel.ZmSettingsViewModel;

public class ZmSelectMeetingReminderFragment extends ZmBaseDialogFragment
                                            implements View.OnClickListener,
                                                    MeetingReminderAdapter.OnItemClickListener {
    private static final String logTag = "ZmSelectMeetingReminderFragment";

    // Types of meeting reminders
    // The ordinal positions must not change
    // because we are saving the ordinal positions in Preferences
    public enum reminderType {
        NONE,
        AT_TIME_EVENT,
        FIVE_MINS_BEFORE,
        TEN_MINS_BEFORE,
        FIFTY_MINS_BEFORE,
        THIRTY_MINS_BEFORE,
        ONE_HOUR_BEFORE
    }
    /**
     * Created in onViewCreated; while it is null, initReminderData does nothing.
     */
    @Nullable
    private MeetingReminderAdapter reminderAdapter;
    /**
     * One item per reminderType constant in ordinal order, so index i holds ordinal i.
     */
    @NonNull
    List<ZmMeetingReminderItem> reminderItems = new ArrayList<>();
    // store application's last selected meeting reminder type
    private int selectedType;
    @Nullable
    private ZmSettingsViewModel settingsViewModel;

    /**
     * Shared by the back and close buttons and by dialog dismissal. The settings view model is
     * only created on tablets, so phones skip that call.
     */
    private void exitReminderSetting() {
        if (settingsViewModel != null){
            settingsViewModel.g();
        }
        MeetingReminderNotifier.getInstance().notifyReminderSettingClosed();
        finishFragment(0);
    }

    /**
     * Returns false without prompting when the host is not a ZMActivity. On Android S and later
     * without exact-alarm permission, it opens the system request screen for this package (a
     * package: URI plus the app uid) and returns false. Otherwise it returns whether notifications
     * are enabled, opening notification settings when they are not. The result reflects the state
     * at call time; the user's answer on a settings screen is only seen by a later call.
     */
    private boolean checkReminderSetting(){
        Activity context = getActivity();
        if (!(context instanceof ZMActivity)) {
            return false;
        }
        Logger.debug(logTag, ",checkReminderSetting");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (ZmOsUtils.isAtLeastS() && !alarmManager.canScheduleExactAlarms()) {
            Uri uri = Uri.parse(LogConcatHelper.logAndConcat(logTag,
                    ",checkReminderSetting request permission SCHEDULE_EXACT_ALARM", new Object[0], "package:")
                    .append(context.getPackageName()).toString());
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            ActivityLauncher.startActivitySafely(context, intent);
            return false;
        }
        boolean result = NotificationMgr.areNotificationsEnabled(context);
        if(result){
            Logger.debug(logTag, ",checkReminderSetting areNotificationsEnabled");
        }
        else{
            NotificationMgr.showNotificationSettings(context);
        }
        return result;
    }
    private void initReminderData() {
        if (reminderAdapter == null) {
            return;
        }
        boolean isMeetingReminderChecked = MeetingOptionHelper.isMeetingReminderChecked();
        Logger.debug(logTag, MessageFormatter2.format(",initReminderData begin --isMeetingReminderChecked==", isMeetingReminderChecked));
        // A stored reminder that cannot be delivered now is reset to NONE and switched off, so the
        // list never shows such a time as chosen.
        if (isMeetingReminderChecked) {
            if (!checkReminderSetting()) {
                PreferenceUtil.saveIntValue(MeetingOptionHelper.getReminderTypePrefKey(), reminderType.NONE.ordinal());
                PreferenceUtil.saveBooleanValue(MeetingOptionHelper.getReminderCheckedPrefKey(), false);
            }
        }
        isMeetingReminderChecked = MeetingOptionHelper.isMeetingReminderChecked();
        selectedType = PreferenceUtil.readIntValue(MeetingOptionHelper.getReminderTypePrefKey(), reminderType.NONE.ordinal());
        Logger.debug(logTag, ConcatHelper.concat(",initReminderData isMeetingReminderChecked==", isMeetingReminderChecked, ",mSelectType==").append(selectedType).toString());
        // Item i is selected when reminders are off and i is NONE, or when they are on and i is
        // the stored type. Example: on with stored type 3 selects TEN_MINS_BEFORE only; off with
        // stored type 3 selects NONE only, because the stored type is ignored while off.
        for (int i = 0; i < reminderType.values().length; i++) {
            ZmMeetingReminderItem reminderItem = new ZmMeetingReminderItem(i,
                    MeetingOptionHelper.getReminderTypeName(i),
                    (i == reminderType.NONE.ordinal() && !isMeetingReminderChecked) || (isMeetingReminderChecked && selectedType == i));
            reminderItems.add(reminderItem);
        }
        reminderAdapter.setItems(reminderItems);
    }

    public static void launch(@NonNull ZMActivity activity, int requestCode) {
        Bundle args = new Bundle();
        SimpleActivity.show(activity, ZmSelectMeetingReminderFragment.class.getName(), args, requestCode, 3, false, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_fragment_set_meeting_reminder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView reminderRecycler = view.findViewById(R.id.reminderRecycler);
        ImageButton backButton = view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        reminderRecycler.setLayoutManager(layoutManager);
        boolean accessibilityEnabled = AccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        reminderAdapter = new MeetingReminderAdapter(accessibilityEnabled);
        if (accessibilityEnabled) {
            // Disable blinking effect
            reminderRecycler.setItemAnimator(null);
            // Stable ID removes blinking effect
            reminderAdapter.setHasStableIds(true);
        }
        reminderRecycler.setAdapter(reminderAdapter);
        reminderAdapter.setmOnItemClickListener(this);

        // Must follow adapter creation, since initReminderData returns early without an adapter.
        initReminderData();

        // The settings view model is scoped to the activity and created only on tablets;
        // exitReminderSetting checks it for null.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory());
            settingsViewModel = viewModelProvider.get(ZmSettingsViewModel.class);
        }
    }

    /**
     * Writes the on/off flag from the selection, with NONE meaning off, then stores the ordinal,
     * so both preferences agree with what initReminderData later reads.
     */
    private void saveReminderSelection(){
        // selectedType is the ordinal of reminderType
        // If user selected NONE then set the preference to false
        if (selectedType == reminderType.NONE.ordinal()) {
            PreferenceUtil.saveBooleanValue(MeetingOptionHelper.getReminderCheckedPrefKey(), false);
        } else {
            // otherwise a reminder time was selected
            PreferenceUtil.saveBooleanValue(MeetingOptionHelper.getReminderCheckedPrefKey(), true);
        }
        PreferenceUtil.saveIntValue(MeetingOptionHelper.getReminderTypePrefKey(), selectedType);
    }
    // Announces the selected item
    // Requires a screenreader's help
    private void announceSelectedItem(@NonNull View itemView) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (AccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            // The spoken text is the reminder name followed by the localized selected label, built
            // from selectedType, so this must run after selectedType is updated.
            CharSequence announceText = MeetingOptionHelper.getReminderTypeName(selectedType) + " " + getString(R.string.zm_accessibility_icon_item_selected_19247);
            AccessibilityUtils.announce(itemView, announceText);
        }
    }
    // Handles clicks on the back and close buttons
    @Override
    public void onClick(@NonNull View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnBack || viewId == R.id.btnClose) {
            exitReminderSetting();
        }
    }
    // onItemClick is in response to click on the item
    // on the RecyclerView.
    // Click on any of the meeting options invokes this method
    @Override
    public void onItemClick(@NonNull View view, int position) {
        // position is a reminderType ordinal. Any time other than NONE requires
        // checkReminderSetting to pass, otherwise nothing changes; NONE is always allowed because
        // it needs no alarm. Clicking the item that is already selected does nothing.
        ZmMeetingReminderItem selectedItem = reminderItems.get(position);
        if(position != reminderType.NONE.ordinal()){
            if(!checkReminderSetting()) return;
        }
        if (!selectedItem.isSelect()) {
            // Exactly one item ends up selected; for the clicked one, selectedType is updated and
            // the choice is announced and saved at once, with no separate confirm step.
            for (int i = 0; i < reminderItems.size(); i++) {
                ZmMeetingReminderItem item = reminderItems.get(i);
                if (position == i) {
                    item.setSelect(true);
                    selectedType = i;
                    announceSelectedItem(view);
                    saveReminderSelection();//onItem save
                } else {
                    item.setSelect(false);
                }
            }
            if (reminderAdapter != null) {
                // The same list is handed back so the adapter redraws the new selection.
                reminderAdapter.setItems(reminderItems);
            }
        }
    }

    /**
     * Dismissing the dialog runs the same exit path as the buttons, so the closed notification is
     * sent here too.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        exitReminderSetting();
    }

}
