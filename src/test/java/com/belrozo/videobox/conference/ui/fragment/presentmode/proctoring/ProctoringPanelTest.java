/*
 * Sets up conference instance 1 with proctoring support and a three-screen set for sharer 7,
 * builds the panel through ProctoringPanelWrapper with a ShareControllerViewModel for that sharer,
 * and clicks its buttons. Clicks change the screens parameters held by the conference instance.
 * Button visibility is checked after SHARE_SOURCE_CHANGE commands reach the commands registered
 * against the activity. tearDown resets the conference manager and the posted live data.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel;
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl;
import us.zoom.proguard.ShareSourceInfo;
import us.zoom.proguard.ZmConfInstMgr;
import us.zoom.videomeetings.R;

/**
 * The proctoring panel shows the previous/next buttons for the sharer's screens set the engine holds, switches
 * the shown screen and leaves full screen; it refreshes when the engine reports a share-source change.
 */
@RunWith(RobolectricTestRunner.class)
public class ProctoringPanelTest {

    @After
    public void tearDown() {
        ZmConfInstMgr.getInstance().reset();
        AddOrRemoveConfLiveDataImpl.reset();
    }

    @Test
    public void panelSwitchesTheSharersScreens() {
        IConfInst conf = ZmConfInstMgr.getInstance().getConfInst(1);
        conf.setProctoringSupported(true);
        // Three screens give indexes 0 to 2; the previous button hides at 0 and the next button at
        // 2.
        conf.putScreensSet(7L, 3);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareControllerViewModel share = new ShareControllerViewModel(7L);

        // With true as the first argument, createProctoringPanelView returns null, so no panel is
        // built in that mode.
        assertNull(new ProctoringPanelWrapper(true, () -> share).createProctoringPanelView(activity)); // in PiP: none

        ProctoringPanelWrapper wrapper = new ProctoringPanelWrapper(false, () -> share);
        RelativeLayout panel = wrapper.createProctoringPanelView(activity);
        activity.setContentView(panel);
        // Registers the conf commands with the activity as both arguments, so posted
        // SHARE_SOURCE_CHANGE commands reach the panel.
        wrapper.runWithConfCommands(commands -> {
            commands.register(activity, activity);
            return Unit.INSTANCE;
        });
        // Drains the main looper so the initial refresh has run before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        View previous = panel.findViewById(R.id.switchPreviousScreenButton);
        View next = panel.findViewById(R.id.switchNextScreenButton);
        assertEquals(View.GONE, previous.getVisibility()); // the first screen shows
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // The click moves the index from 0 to 1 at once; the buttons are checked only after the
        // next command.
        assertEquals(1, conf.getScreensParam(7L).getCurrentIndex());
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.SHARE_SOURCE_CHANGE, new ShareSourceInfo(2L, 0));
        // Index 1 is in the middle of three, so both buttons show.
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // This time the command is posted before the index check; index 2 is the last of three, so
        // next hides.
        AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.SHARE_SOURCE_CHANGE, new ShareSourceInfo(2L, 0));
        assertEquals(2, conf.getScreensParam(7L).getCurrentIndex());
        assertEquals(View.GONE, next.getVisibility()); // the last screen shows

        // Leaving full screen goes through the conference instance, so the screens parameter for
        // sharer 7 then reads not full screen.
        panel.findViewById(R.id.exitFullScreenButton).performClick();
        assertFalse(conf.getScreensParam(7L).getFullScreen());
    }
}
