/*
 * Builds the schedule screen's option rows from attribute sets inside a SimpleActivity and checks
 * what each row shows and what ZmScheduleViewModel writes into a MeetingInfoProto. The rows and
 * the test share one view model taken from the activity, so the test answers for the screen by
 * setting its LiveData: menu picks, confirmations and activity results carrying the picker's
 * extras. setUp installs a user setting with a PMI number and recording enabled, plus a PMI
 * meeting item that records locally, before the activity exists. tearDown clears every ZmPTApp and
 * locator entry the tests change. filledMeetingInfo reads the outcome by letting the view model
 * fill an empty builder.
 */
package com.belrozo.videobox.view.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belrozo.videobox.signin.ZmSignInServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import us.zoom.business.model.SelectContactsParamter;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.RecordLocationMenuItem;
import us.zoom.proguard.ScheduleForMenuItem;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/**
 * A schedule option row shows the state the schedule view model and the account's settings give it, and a
 * user's change goes back to the view model (and, for a PMI meeting, marks its options as changed).
 */
@RunWith(RobolectricTestRunner.class)
public class ZmScheduleOptionViewTest {
    /**
     * Used both as the account's PMI number and as the PMI meeting's number, so setMeetingData
     * with this number is treated as the PMI meeting.
     */
    private static final String PMI = "5551234567";
    private SimpleActivity activity;
    private ZmScheduleViewModel viewModel;

    @Before
    public void setUp() {
        PTUserSetting setting = new PTUserSetting();
        setting.setPmiNumber(PMI);
        setting.set(PTUserSetting.ENABLE_LOCAL_RECORDING, true);
        setting.set(PTUserSetting.ENABLE_CLOUD_RECORDING, true);
        setting.set(PTUserSetting.DEFAULT_ENABLE_RECORDING, true);
        // Installed before the activity is built, because the rows read the account's settings
        // from here.
        ZmPTApp.getInstance().getUserApp().setCurrentUserSetting(setting);
        ScheduledMeetingItem pmiMeeting = new ScheduledMeetingItem(Long.parseLong(PMI), "host-1");
        // Local recording on the PMI is why the record-location row first shows "Local computer"
        // for the PMI meeting.
        pmiMeeting.setmIsEnableLocalRecording(true);
        ZmPTApp.getInstance().setPmiMeetingItem(pmiMeeting);
        activity = Robolectric.buildActivity(SimpleActivity.class).setup().get();
        // Scoped to the activity, so a row built with this activity and the test reach the same
        // instance; a second activity gets its own.
        viewModel = new ViewModelProvider(activity).get(ZmScheduleViewModel.class);
    }

    @After
    public void tearDown() {
        ZmPTApp.getInstance().getUserApp().setCurrentUserSetting(null);
        ZmPTApp.getInstance().setPmiMeetingItem(null);
        ZmPTApp.getInstance().getConfApp().getAltHosts().clear();
        ZmPTApp.getInstance().setLoginApp(new LoginApp());
        ZmPTApp.getInstance().getMeetingInfos().clear();
        ModuleServiceLocator.getInstance().register(IZmSignService.class, null);
    }

    /**
     * The option type is passed as its ordinal in string form, and every row built here also has
     * zm_needCheckPMI set to "true".
     */
    private AttributeSet optionAttrs(ZmScheduleViewModel.ScheduleOptionType type, String name) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zm_optionType, String.valueOf(type.ordinal()))
                .addAttribute(R.attr.zm_optionName, name)
                .addAttribute(R.attr.zm_needCheckPMI, "true")
                .build();
    }

    private static String descText(View row) {
        return ((TextView) row.findViewById(R.id.txtDesc)).getText().toString();
    }

    /**
     * The builder starts empty, so the result holds only the fields the view model writes.
     */
    private static MeetingInfoProtos.MeetingInfoProto filledMeetingInfo(ZmScheduleViewModel viewModel) {
        MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder();
        viewModel.setMeetingInfoBuilder(builder);
        return builder.build();
    }

    /** the schedule screen's check-box rows for these options, shown in the activity */
    private ZmScheduleCheckBoxOptionItemView[] showCheckBoxRows(SimpleActivity screenActivity,
            ZmScheduleViewModel.ScheduleOptionType... types) {
        LinearLayout screen = new LinearLayout(screenActivity);
        screen.setOrientation(LinearLayout.VERTICAL);
        ZmScheduleCheckBoxOptionItemView[] rows = new ZmScheduleCheckBoxOptionItemView[types.length];
        for (int i = 0; i < types.length; i++) {
            // Each row's option name is the enum constant's name, for example "enableQA".
            rows[i] = new ZmScheduleCheckBoxOptionItemView(screenActivity, optionAttrs(types[i], types[i].name()));
            screen.addView(rows[i]);
        }
        // Attaching the rows runs their setup against the activity's view model.
        screenActivity.setContentView(screen);
        return rows;
    }

    private static boolean isChecked(View row) {
        // Reads the check state from the second child of the top option panel, so this depends on
        // that layout order.
        return ((Checkable) ((ViewGroup) row.findViewById(R.id.topOptionPanel)).getChildAt(1)).isChecked();
    }

    private static String actionText(ViewGroup row) {
        // The action text is the second child of the select panel.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.selectTopOptionPanel)).getChildAt(1)).getText().toString();
    }

    @Test
    public void recordLocationRowShowsThePmiChoiceAndTakesTheUsersPick() {
        // A null meeting item with the PMI number makes this a PMI meeting.
        viewModel.setMeetingData(null, PMI, false);
        assertTrue(viewModel.isPmiMeeting());
        ZmScheduleSelectRecordLocationOptionView row = new ZmScheduleSelectRecordLocationOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.RecordLocation, "Record automatically"));
        activity.setContentView(row);

        assertEquals("Record automatically", ((TextView) row.findViewById(R.id.txtOptionName)).getText().toString());
        assertEquals("Local computer", actionText(row)); // the PMI records locally
        assertTrue(row.isEnabled());

        row.findViewById(R.id.selectTopOptionPanel).performClick(); // the screen opens its location menu
        // The click's only effect on the view model that is asserted here is this history flag;
        // options are not yet marked changed.
        assertEquals(Boolean.TRUE, viewModel.getHistoryLiveData().getValue());
        assertFalse(viewModel.isOptionsChanged());
        // Index 1, "In the cloud", is picked from the location menu the screen would show.
        viewModel.getRecordLocationMenuItemLiveData().setValue(new RecordLocationMenuItem(1, "In the cloud"));
        assertEquals("In the cloud", actionText(row));
        assertTrue(viewModel.isOptionsChanged()); // the PMI's own location was local

        MeetingInfoProtos.MeetingInfoProto info = filledMeetingInfo(viewModel);
        assertTrue(info.getIsEnableAutoRecordingCloud());
        // A cloud pick turns cloud auto-recording on and local off in the written meeting.
        assertFalse(info.getIsEnableAutoRecordingLocal());
    }

    @Test
    public void recordLocationRowStaysOffWhenTheAccountLocksCloudRecordingItDoesNotAllow() {
        // Cloud recording is not allowed while its default is on and automatic recording is
        // locked, and the meeting is new (not the PMI), so the row is disabled.
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        setting.set(PTUserSetting.ENABLE_CLOUD_RECORDING, false);
        setting.set(PTUserSetting.DEFAULT_ENABLE_CLOUD_RECORDING, true);
        setting.set(PTUserSetting.LOCK_AUTOMATIC_RECORDING, true);
        viewModel.setMeetingData(null, "987654321", false);
        ZmScheduleSelectRecordLocationOptionView row = new ZmScheduleSelectRecordLocationOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.RecordLocation, "Record automatically"));
        activity.setContentView(row);
        assertFalse(row.isEnabled());
    }

    @Test
    public void templateRowShowsTheDefaultAndAPickedTemplateSetsTheRecordingLocation() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        setting.set(PTUserSetting.MEETING_TEMPLATE_ENABLED, true);
        // The lecture template's setting is what moves the record row to the cloud once it is
        // picked.
        TemplateItem lecture = new TemplateItem("lecture", "Lecture", 1, new MeetingInfoProtos.templateSetting(true, true));
        // A default template with an empty name and no setting, which the row shows as "Never".
        setting.getTemplates().add(new TemplateItem("default", "", 0, null));
        setting.getTemplates().add(lecture);
        viewModel.setMeetingData(null, "987654321", false); // a new meeting, not the PMI
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        ZmScheduleSelectTemplateOptionView templateRow = new ZmScheduleSelectTemplateOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.Template, "Template"));
        ZmScheduleSelectRecordLocationOptionView recordRow = new ZmScheduleSelectRecordLocationOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.RecordLocation, "Record automatically"));
        screen.addView(templateRow);
        screen.addView(recordRow);
        activity.setContentView(screen);
        assertEquals(View.VISIBLE, templateRow.getVisibility());
        assertEquals("Never", actionText(templateRow)); // the account's default: no template
        assertEquals("Local computer", actionText(recordRow));

        // the template picker answers with the user's choice
        Intent picked = new Intent().putExtra("ARG_SELECT_TEMPLATE_ITEM", lecture);
        // One activity result passed through the shared LiveData updates both rows: the template
        // row's name and the record row's location.
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2012, Activity.RESULT_OK, picked));
        assertEquals("Lecture", actionText(templateRow));
        assertEquals("In the cloud", actionText(recordRow)); // the template records in the cloud

        // The template's id, not its display name, is written into the meeting.
        assertEquals("lecture", filledMeetingInfo(viewModel).getMeetingTemplate().getId());
    }

    @Test
    public void scheduleForRowOffersMyselfAndTakesAnotherHost() {
        // u-1 is the signed-in user, shown as "Myself"; u-2 is the only alternative host on offer.
        ZmPTApp.getInstance().getLoginApp().setActiveZoomUid("u-1");
        ZmPTApp.getInstance().getConfApp().getAltHosts().add(new MeetingInfoProtos.AlterHost("u-2", "ana@school.example"));
        viewModel.setMeetingData(null, "987654321", false);
        ZmScheduleSelectScheduleForOptionView row = new ZmScheduleSelectScheduleForOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.ScheduleFor, "Schedule for"));
        activity.setContentView(row);
        assertEquals("Myself", actionText(row));
        assertTrue(row.isEnabled());

        // the user picks Ana in the schedule-for menu, and the screen confirms the change of host
        viewModel.getScheduleForMenuItemLiveData().setValue(new ScheduleForMenuItem(1, "u-2", "Ana Lee", "ana@school.example"));
        assertEquals(Boolean.TRUE, viewModel.getBool4LiveData().getValue()); // another host's email: the screen warns
        // The row text and host id are read after this call, which the screen makes once the user
        // confirms the warning.
        viewModel.notifyBoolChanged6();
        assertEquals("Ana Lee", actionText(row));
        assertEquals("u-2", viewModel.getHostId());
        // The picked host's id is written as the meeting's host id.
        assertEquals("u-2", filledMeetingInfo(viewModel).getMeetingHostID());
    }

    @Test
    public void alternativeHostRowShowsTheSavedHostsAndTakesThePickersChoice() {
        // Alternative hosts enabled, signed in and the sign service registered are all set before
        // the row is built.
        ZmPTApp.getInstance().getUserApp().getCurrentUserSetting().set(PTUserSetting.ALTER_HOST_ENABLED, true);
        ZmPTApp.getInstance().getLoginApp().setSignedIn(true);
        ModuleServiceLocator.getInstance().register(IZmSignService.class, new ZmSignInServiceImpl());
        ScheduledMeetingItem pmi = ZmPTApp.getInstance().getPmiMeetingItem();
        MeetingInfoProtos.MeetingInfoProto saved = MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .addAllAlterHost(Collections.singletonList(new MeetingInfoProtos.AlterHost("u-2", "ana@school.example", "Ana", "Lee")))
                .build();
        // Keyed by the PMI string, so opening the PMI meeting finds this saved host; its first and
        // last name give "Ana Lee".
        ZmPTApp.getInstance().getMeetingInfos().put(PMI, saved);
        viewModel.setMeetingData(null, PMI, false);
        ZmScheduleSelectAlterHostOptionView row = new ZmScheduleSelectAlterHostOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.AlterHost, "Alternative hosts"));
        activity.setContentView(row);
        // With a null item and the PMI number, the view model uses the PMI item from ZmPTApp.
        assertEquals(pmi, viewModel.getScheduledMeeting());
        assertEquals("Ana Lee", actionText(row));
        assertTrue(row.isEnabled());

        // a click asks the screen for the contact picker, with the saved host chosen already
        row.findViewById(R.id.selectTopOptionPanel).performClick();
        // The click publishes the contact-picker request on this LiveData rather than opening
        // anything itself.
        SelectContactsParamter request = viewModel.getContactsLiveData().getValue();
        assertTrue(request.isAlternativeHost);
        assertEquals(1, request.preSelectedItems.size());
        // The pre-selected entry for the saved host contains its email.
        assertTrue(request.preSelectedItems.get(0).contains("ana@school.example"));

        // the picker answers with two contacts
        ArrayList<ZmBuddyMetaInfo> picked = new ArrayList<>();
        // Both contacts are made from an email alone with no name, so Raj is shown by email.
        picked.add(ZmBuddyMetaInfo.initLocalPendingItemFromEmail("ana@school.example", null));
        picked.add(ZmBuddyMetaInfo.initLocalPendingItemFromEmail("raj@school.example", null));
        // The picker's contacts are returned under "selectedItems".
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2004, Activity.RESULT_OK,
                new Intent().putExtra("selectedItems", picked)));
        assertEquals("Ana Lee, raj@school.example", actionText(row)); // Ana kept as saved
        assertTrue(viewModel.isOptionsChanged()); // the PMI had one alternative host

        MeetingInfoProtos.MeetingInfoProto info = filledMeetingInfo(viewModel);
        assertEquals(2, info.getAlterHostList().size());
        // Hosts are written in picked order, so Raj comes second.
        assertEquals("raj@school.example", info.getAlterHostList().get(1).getEmail());
    }

    @Test
    public void checkBoxRowTogglesItsMeetingOptionAndMarksThePmiChanged() {
        // The account allows Q&A, so the row is shown.
        ZmPTApp.getInstance().getUserApp().getCurrentUserSetting().set("MeetingQAAllowed", true);
        viewModel.setMeetingData(null, PMI, false);
        ZmScheduleCheckBoxOptionItemView row = new ZmScheduleCheckBoxOptionItemView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.enableQA, "Q&A"));
        activity.setContentView(row);
        // The check box is the second child of the top panel, as isChecked assumes.
        View checkBox = ((ViewGroup) row.findViewById(R.id.topOptionPanel)).getChildAt(1);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertFalse(((android.widget.Checkable) checkBox).isChecked()); // the PMI has Q&A off

        // A click on the panel toggles the check box and sets the option in the view model.
        row.findViewById(R.id.topOptionPanel).performClick();
        assertTrue(((android.widget.Checkable) checkBox).isChecked());
        assertTrue(viewModel.isOptionsChanged());
        // Q&A is written under the "IsEnableMeetingQA" switch.
        assertTrue(filledMeetingInfo(viewModel).getSwitch("IsEnableMeetingQA"));
    }

    @Test
    public void lockedSettingsStayAsTheAccountSetsThem() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        // Participant video is on and locked, and automatic recording is locked and restricted,
        // for a meeting that is not the PMI.
        setting.set("AttendeeVideoOn", true);
        setting.set("AttendeeVideoLocked", true);
        setting.set(PTUserSetting.LOCK_AUTOMATIC_RECORDING, true);
        setting.set("AutoRecordingRestricted", true);
        viewModel.setMeetingData(null, "987654321", false);
        ZmScheduleCheckBoxOptionItemView[] rows = showCheckBoxRows(activity,
                ZmScheduleViewModel.ScheduleOptionType.attendeeVideo, ZmScheduleViewModel.ScheduleOptionType.autoRecording);

        // participant video, locked on: a tap changes nothing and the meeting keeps it on
        rows[0].findViewById(R.id.topOptionPanel).performClick();
        assertTrue(isChecked(rows[0]));
        // "AttendeeVideoOff" false means participant video stays on in the meeting.
        assertFalse(filledMeetingInfo(viewModel).getSwitch("AttendeeVideoOff"));
        // automatic recording, locked on (restricted, but the row doesn't follow the alternative host): shown on, fixed
        assertEquals(View.VISIBLE, rows[1].getVisibility());
        rows[1].findViewById(R.id.topOptionPanel).performClick();
        assertTrue(isChecked(rows[1]));

        // a change of host leaves a row that doesn't follow the alternative host as it was
        viewModel.setAltHost(false);
        assertTrue(isChecked(rows[0]));
        assertEquals(View.VISIBLE, rows[0].getVisibility());
        assertFalse(filledMeetingInfo(viewModel).getSwitch("AttendeeVideoOff"));
    }

    @Test
    public void aSavedMeetingReopensWithTheOptionsItWasSavedWith() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        setting.set("MeetingQAAllowed", true);
        // Q&A is allowed and host video defaults to on, so the two clicks below set Q&A on and
        // host video off.
        setting.set("HostVideoOn", true);
        viewModel.setMeetingData(null, "987654321", false);
        ZmScheduleCheckBoxOptionItemView[] rows = showCheckBoxRows(activity,
                ZmScheduleViewModel.ScheduleOptionType.enableQA, ZmScheduleViewModel.ScheduleOptionType.hostVideo);
        rows[0].findViewById(R.id.topOptionPanel).performClick(); // Q&A on
        rows[1].findViewById(R.id.topOptionPanel).performClick(); // host video off
        // Captures the options as they would be saved.
        MeetingInfoProtos.MeetingInfoProto saved = filledMeetingInfo(viewModel);

        // A new activity has its own view model, so only the saved proto carries the options over.
        SimpleActivity reopened = Robolectric.buildActivity(SimpleActivity.class).setup().get();
        new ViewModelProvider(reopened).get(ZmScheduleViewModel.class)
                .setMeetingData(ScheduledMeetingItem.fromMeetingInfo(saved), "987654321", false);
        rows = showCheckBoxRows(reopened,
                ZmScheduleViewModel.ScheduleOptionType.enableQA, ZmScheduleViewModel.ScheduleOptionType.hostVideo);
        assertTrue(isChecked(rows[0]));
        // Host video stays off as saved, although the account's default is on.
        assertFalse(isChecked(rows[1]));
    }

    @Test
    public void audioRowShowsTheChosenAudioTypeAndWritesItsDialInCountries() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        // Dial-in countries US, DE and FR are available, with only US selected.
        setting.setAvailableDialinCountry(new MeetingInfoProtos.AvailableDialinCountry("h1", false,
                Arrays.asList("US", "DE", "FR"), Collections.singletonList("US")));
        viewModel.setMeetingData(null, "987654321", false);
        // Built here instead of with optionAttrs because this row needs zm_hasDescriptionPanel,
        // and zm_needCheckPMI is left out.
        ZmScheduleSelectAudioOptionView row = new ZmScheduleSelectAudioOptionView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zm_optionType, String.valueOf(ZmScheduleViewModel.ScheduleOptionType.Audio.ordinal()))
                .addAttribute(R.attr.zm_optionName, "Audio")
                .addAttribute(R.attr.zm_hasDescriptionPanel, "true")
                .build());
        activity.setContentView(row);
        assertEquals("Computer audio", descText(row)); // the account's default

        row.findViewById(R.id.selectTopOptionPanel).performClick(); // the screen opens the audio picker with the choice
        AudioOptionParcelItem picked = viewModel.getAudioOptionLiveData().getValue();
        // The picker gets the current audio type, 0, which the row shows as "Computer audio".
        assertEquals(0, picked.getmSelectedAudioType());
        picked.setmSelectedAudioType(1);
        // The edited item comes back as the picker's result under
        // "RESULT_SELECT_AUDIO_OPTION_ITEM".
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2005, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_SELECT_AUDIO_OPTION_ITEM", picked)));
        assertEquals("Telephone", descText(row));

        MeetingInfoProtos.MeetingInfoProto info = filledMeetingInfo(viewModel);
        // Telephone audio writes VoIP off and telephony on.
        assertTrue(info.getSwitch("VoipOff"));
        assertFalse(info.getSwitch("TelephonyOff"));
        // The selected dial-in countries are written unchanged as US.
        assertEquals(Collections.singletonList("US"), info.getAvailableDialinCountry().getSelectedCountriesList());
    }

    @Test
    public void approveOrBlockRowShowsTheAccountsRegionRuleAndTakesThePickersChoice() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        setting.set("AllowDenyJoinRegionOn", true);
        // All regions are CN, RU and US; the policy has type 1 with CN, which the row shows as
        // "Block specific regions".
        setting.setJoinMeetingRegionSetting(new MeetingInfoProtos.JoinMeetingRegionSetting(Arrays.asList("CN", "RU", "US"), "US",
                new MeetingInfoProtos.JoinMeetingRegionPolicy(1, Collections.singletonList("CN"))));
        viewModel.setMeetingData(null, "987654321", false);
        ZmScheduleSelectApproveOrBlockOptionView row = new ZmScheduleSelectApproveOrBlockOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.ApproveOrBlock, "Approve or block regions"));
        activity.setContentView(row);
        assertEquals("Block specific regions", actionText(row));

        row.findViewById(R.id.selectTopOptionPanel).performClick(); // the screen opens the picker with all regions
        ApproveOrBlockRegionsOptionParcelItem regions = viewModel.getApproveOrBlockLiveData().getValue();
        // The picker is given every region and the currently blocked CN.
        assertEquals(Arrays.asList("CN", "RU", "US"), regions.getmAllCountries());
        assertEquals(Collections.singletonList("CN"), regions.getmSelectedCountries());

        ApproveOrBlockRegionsOptionParcelItem approveUs = new ApproveOrBlockRegionsOptionParcelItem();
        // Type 0 with US is shown as "Approve specific regions".
        approveUs.setmSelectedType(0);
        approveUs.setmSelectedCountries(Collections.singletonList("US"));
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2011, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_SELECT_REGIONS_ITEM", approveUs)));
        assertEquals("Approve specific regions", actionText(row));
        MeetingInfoProtos.MeetingInfoProto info = filledMeetingInfo(viewModel);
        assertTrue(info.getIsEnableAllowDenyJoinMeetingRegion());
        // The written policy takes the picked type and regions, and the allow/deny switch is on.
        assertEquals(0, info.getJoinMeetingRegionPolicy().getRegionType());
        assertEquals(Collections.singletonList("US"), info.getJoinMeetingRegionPolicy().getVregionCodesList());
    }

    @Test
    public void joinBeforeHostRowShowsTheChosenTimeButLeavesAPmiMeetingToItsOwnRow() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        setting.set("JoinBeforeHostOn", true);
        setting.set("JbhPriorTimeEnabled", true);
        // Join before host is on with a prior time of 10 minutes, which the row shows as "10
        // minutes before start".
        setting.setJbhPriorTime(10);
        viewModel.setMeetingData(null, "987654321", false);
        ZmScheduleSelectOneTimeJbhOptionView row = new ZmScheduleSelectOneTimeJbhOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.OneTimeJbh, "Join before host"));
        activity.setContentView(row);
        assertEquals("10 minutes before start", actionText(row));

        row.findViewById(R.id.selectTopOptionPanel).performClick(); // the screen opens the join-before-host picker
        // The picker starts at the current 10 minutes.
        assertEquals(10, viewModel.getJbhOptionLiveData().getValue().getJbhTime());
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2006, Activity.RESULT_OK,
                new Intent().putExtra("selected_jbh_status", true).putExtra("selected_jbh_time", 15)));
        assertEquals("15 minutes before start", actionText(row));
        MeetingInfoProtos.MeetingInfoProto info = filledMeetingInfo(viewModel);
        assertTrue(info.getCanJoinBeforeHost());
        // Both the switch and the new time are written for this non-PMI meeting.
        assertEquals(15, info.getJbhPriorTime());

        viewModel.setPmiMeeting(true); // the PMI's own check box row writes join before host
        // Once the meeting counts as the PMI, this row no longer writes join before host, so the
        // written flag stays false.
        assertFalse(filledMeetingInfo(viewModel).getCanJoinBeforeHost());
    }

    @Test
    public void additionalRegionsRowCountsThePickedRegionsAndTheAudioRowDropsDialInCountriesTheRuleExcludes() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        // EU and AP are the data regions offered by the account.
        setting.getDataRegions().addAll(Arrays.asList("EU", "AP"));
        // The policy has type 0 with US and DE, shown as approving those regions.
        setting.setJoinMeetingRegionSetting(new MeetingInfoProtos.JoinMeetingRegionSetting(Arrays.asList("CN", "DE", "US"), "US",
                new MeetingInfoProtos.JoinMeetingRegionPolicy(0, Arrays.asList("US", "DE"))));
        setting.set("AllowDenyJoinRegionOn", true);
        setting.setAvailableDialinCountry(new MeetingInfoProtos.AvailableDialinCountry("h1", false,
                Arrays.asList("US", "DE", "FR"), Arrays.asList("US", "FR")));
        setting.setDefaultAudioType(2);
        viewModel.setMeetingData(null, "987654321", false);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        ZmScheduleSelectAdditionOptionView regionsRow = new ZmScheduleSelectAdditionOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.Additional, "Additional data centre regions"));
        ZmScheduleSelectApproveOrBlockOptionView ruleRow = new ZmScheduleSelectApproveOrBlockOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.ApproveOrBlock, "Approve or block regions"));
        ZmScheduleSelectAudioOptionView audioRow = new ZmScheduleSelectAudioOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.Audio, "Audio"));
        screen.addView(regionsRow);
        screen.addView(ruleRow);
        screen.addView(audioRow);
        activity.setContentView(screen);
        // No additional regions are picked at first.
        assertEquals("None", actionText(regionsRow));

        // the data-regions picker answers with one region: the audio row checks its dial-in countries against the rule
        DataRegionsParcelItem eu = new DataRegionsParcelItem();
        eu.setmSelectDataRegions(Collections.singletonList("EU"));
        // The data-regions picker returns EU under "RESULT_SELECT_DATA_REGIONS_ITEM".
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2008, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_SELECT_DATA_REGIONS_ITEM", eu)));
        assertEquals("1 region", actionText(regionsRow));
        // A dialog is shown as well when the rows update.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the user is told

        MeetingInfoProtos.MeetingInfoProto info = filledMeetingInfo(viewModel);
        // The picked region is written as the additional data-centre region.
        assertEquals(Collections.singletonList("EU"), info.getAdditionalDCRegionsList());
        // FR is outside the approved US and DE, so it is dropped from the available list: US, DE,
        // FR becomes US, DE.
        assertEquals(Arrays.asList("US", "DE"), info.getAvailableDialinCountry().getAllCountriesList());
        // Of the selected US and FR, only US is kept, since FR is not approved.
        assertEquals(Collections.singletonList("US"), info.getAvailableDialinCountry().getSelectedCountriesList());
    }
}
