package com.belrozo.videobox.view.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.common.user.PTUserSetting;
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
 * J20: a schedule option row shows the state the schedule view model and the account's settings give it, and a
 * user's change goes back to the view model (and, for a PMI meeting, marks its options as changed).
 */
@RunWith(RobolectricTestRunner.class)
public class ZmScheduleOptionViewTest {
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
        ZmPTApp.getInstance().getUserApp().setCurrentUserSetting(setting);
        ScheduledMeetingItem pmiMeeting = new ScheduledMeetingItem(Long.parseLong(PMI), "host-1");
        pmiMeeting.setmIsEnableLocalRecording(true);
        ZmPTApp.getInstance().setPmiMeetingItem(pmiMeeting);
        activity = Robolectric.buildActivity(SimpleActivity.class).setup().get();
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

    private AttributeSet optionAttrs(ZmScheduleViewModel.ScheduleOptionType type, String name) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.zm_optionType, String.valueOf(type.ordinal()))
                .addAttribute(R.attr.zm_optionName, name)
                .addAttribute(R.attr.zm_needCheckPMI, "true")
                .build();
    }

    private static String actionText(ViewGroup row) {
        return ((TextView) ((ViewGroup) row.findViewById(R.id.selectTopOptionPanel)).getChildAt(1)).getText().toString();
    }

    @Test
    public void recordLocationRowShowsThePmiChoiceAndTakesTheUsersPick() {
        viewModel.setMeetingData(null, PMI, false);
        assertTrue(viewModel.isPmiMeeting());
        ZmScheduleSelectRecordLocationOptionView row = new ZmScheduleSelectRecordLocationOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.RecordLocation, "Record automatically"));
        activity.setContentView(row);

        assertEquals("Record automatically", ((TextView) row.findViewById(R.id.txtOptionName)).getText().toString());
        assertEquals("Local computer", actionText(row)); // the PMI records locally
        assertTrue(row.isEnabled());

        row.findViewById(R.id.selectTopOptionPanel).performClick(); // the screen opens its location menu
        assertEquals(Boolean.TRUE, viewModel.getHistoryLiveData().getValue());
        assertFalse(viewModel.isOptionsChanged());
        viewModel.getRecordLocationMenuItemLiveData().setValue(new RecordLocationMenuItem(1, "In the cloud"));
        assertEquals("In the cloud", actionText(row));
        assertTrue(viewModel.isOptionsChanged()); // the PMI's own location was local

        MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder();
        viewModel.setMeetingInfoBuilder(builder);
        assertTrue(builder.build().getIsEnableAutoRecordingCloud());
        assertFalse(builder.build().getIsEnableAutoRecordingLocal());
    }

    @Test
    public void templateRowShowsTheDefaultAndAPickedTemplateSetsTheRecordingLocation() {
        PTUserSetting setting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        setting.set(PTUserSetting.MEETING_TEMPLATE_ENABLED, true);
        TemplateItem lecture = new TemplateItem("lecture", "Lecture", 1, new MeetingInfoProtos.templateSetting(true, true));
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
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2012, Activity.RESULT_OK, picked));
        assertEquals("Lecture", actionText(templateRow));
        assertEquals("In the cloud", actionText(recordRow)); // the template records in the cloud

        MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder();
        viewModel.setMeetingInfoBuilder(builder);
        assertEquals("lecture", builder.build().getMeetingTemplate().getId());
    }

    @Test
    public void scheduleForRowOffersMyselfAndTakesAnotherHost() {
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
        viewModel.notifyBoolChanged6();
        assertEquals("Ana Lee", actionText(row));
        assertEquals("u-2", viewModel.getHostId());
        MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder();
        viewModel.setMeetingInfoBuilder(builder);
        assertEquals("u-2", builder.build().getMeetingHostID());
    }

    @Test
    public void alternativeHostRowShowsTheSavedHostsAndTakesThePickersChoice() {
        ZmPTApp.getInstance().getUserApp().getCurrentUserSetting().set(PTUserSetting.ALTER_HOST_ENABLED, true);
        ZmPTApp.getInstance().getLoginApp().setSignedIn(true);
        ModuleServiceLocator.getInstance().register(IZmSignService.class, new ZmSignInServiceImpl());
        ScheduledMeetingItem pmi = ZmPTApp.getInstance().getPmiMeetingItem();
        MeetingInfoProtos.MeetingInfoProto saved = MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .addAllAlterHost(Collections.singletonList(new MeetingInfoProtos.AlterHost("u-2", "ana@school.example", "Ana", "Lee")))
                .build();
        ZmPTApp.getInstance().getMeetingInfos().put(PMI, saved);
        viewModel.setMeetingData(null, PMI, false);
        ZmScheduleSelectAlterHostOptionView row = new ZmScheduleSelectAlterHostOptionView(activity,
                optionAttrs(ZmScheduleViewModel.ScheduleOptionType.AlterHost, "Alternative hosts"));
        activity.setContentView(row);
        assertEquals(pmi, viewModel.getScheduledMeeting());
        assertEquals("Ana Lee", actionText(row));
        assertTrue(row.isEnabled());

        // a click asks the screen for the contact picker, with the saved host chosen already
        row.findViewById(R.id.selectTopOptionPanel).performClick();
        SelectContactsParamter request = viewModel.getContactsLiveData().getValue();
        assertTrue(request.isAlternativeHost);
        assertEquals(1, request.preSelectedItems.size());
        assertTrue(request.preSelectedItems.get(0).contains("ana@school.example"));

        // the picker answers with two contacts
        ArrayList<ZmBuddyMetaInfo> picked = new ArrayList<>();
        picked.add(ZmBuddyMetaInfo.initLocalPendingItemFromEmail("ana@school.example", null));
        picked.add(ZmBuddyMetaInfo.initLocalPendingItemFromEmail("raj@school.example", null));
        viewModel.getActivityResultLiveData().setValue(new ActivityResultInfo(2004, Activity.RESULT_OK,
                new Intent().putExtra("selectedItems", picked)));
        assertEquals("Ana Lee, raj@school.example", actionText(row)); // Ana kept as saved
        assertTrue(viewModel.isOptionsChanged()); // the PMI had one alternative host

        MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder();
        viewModel.setMeetingInfoBuilder(builder);
        assertEquals(2, builder.build().getAlterHostList().size());
        assertEquals("raj@school.example", builder.build().getAlterHostList().get(1).getEmail());
    }
}
