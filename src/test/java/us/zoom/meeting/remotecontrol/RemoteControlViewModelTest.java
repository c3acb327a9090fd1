/*
 * Drives the remote-control view model through a whole control session against the engine's shared
 * meeting state. The meeting has node 1 as this user and node 7 sharing with remote control
 * allowed. The toolbar and remote-control hosts are registered in the service locator, and a
 * meeting activity is opened. Intents sent to the view model show the panel, grab control and
 * refresh. The view model's state, the share manager's controlled user and sent events, and the
 * toolbar view model's intents are checked after each step.
 */
package us.zoom.meeting.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.service.RemoteControlHostImpl;
import com.belrozo.videobox.conference.ui.ZmConfActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.meeting.toolbar.controller.ButtonStyles;
import us.zoom.module.api.meeting.IRemoteControlHost;
import us.zoom.module.api.meeting.IToolbarControllerHost;
import us.zoom.proguard.ConfManagerProvider;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.PanelIntent;
import us.zoom.proguard.RemoteControlState;
import us.zoom.proguard.RenderInfo;
import us.zoom.proguard.ShareToolbarIntent;
import us.zoom.proguard.StatusIntent;
import us.zoom.proguard.ZmConfInstMgr;

/** Taking control of a sharer's screen through the remote-control view model, then tapping on it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlViewModelTest {

    /**
     * The instance manager and the service locator are process-wide, so each test resets the one
     * and unregisters both hosts by registering null, keeping later tests from seeing this
     * meeting.
     */
    @After
    public void tearDown() {
        ZmConfInstMgr.getInstance().reset();
        ModuleServiceLocator.getInstance().register(IToolbarControllerHost.class, null);
        ModuleServiceLocator.getInstance().register(IRemoteControlHost.class, null);
    }

    @Test
    public void grabbedControlSendsTapsToTheSharerUntilRevoked() {
        IConfInst inst = ConfManagerProvider.getInstance().getCurrentConfInstance();
        inst.setMyNodeId(1);
        inst.getUserList().addUser(new CmmUser(1, 101, "Me"));
        inst.getUserList().addUser(new CmmUser(7, 107, "Alice"));
        ShareSessionMgr share = inst.getShareSessionMgr();
        share.setActiveShare(30, 7);
        share.setRemoteControlPrivilege(7, true);
        // The toolbar host's single method answers true only for a ZmConfActivity, which is the
        // activity built below.
        ModuleServiceLocator.getInstance().register(IToolbarControllerHost.class, a -> a instanceof ZmConfActivity);
        ModuleServiceLocator.getInstance().register(IRemoteControlHost.class, new RemoteControlHostImpl());
        ZmConfActivity activity = Robolectric.buildActivity(ZmConfActivity.class).setup().get();

        RemoteControlViewModel vm = RemoteControlViewModel.Companion.obtainRemoteControlViewModel(activity);
        vm.sendIntent(new PanelIntent.Show(new RenderInfo(5)));
        assertTrue(vm.isPanelShown());
        // With the panel shown but before Grab, applyGesture returns false; the event count later
        // stays at 1, so nothing was sent here.
        assertFalse(vm.applyGesture(c -> c.onSingleTap(10f, 20f))); // not in control yet

        vm.sendIntent(new StatusIntent.Grab(true));
        // State changes from Grab are posted, so the main looper is idled before the state is
        // read; the Refresh below needs the same.
        shadowOf(Looper.getMainLooper()).idle();
        RemoteControlState state = vm.getState().getValue();
        assertTrue(state.isControlling());
        assertEquals(Long.valueOf(1), state.getControllerNodeId());
        assertEquals(7, state.getControlledUserId());
        assertEquals("You are controlling Alice's screen. Tap to click.", state.getNotice());
        assertEquals(7, share.getControlledUserId());
        // Taking control also reaches the toolbar: the activity's ButtonStyles.ToolbarViewModel
        // receives the RemoteControlStarted intent.
        assertTrue(new ViewModelProvider(activity).get(ButtonStyles.ToolbarViewModel.class).intents
                .contains(ShareToolbarIntent.RemoteControlStarted.INSTANCE));

        assertTrue(vm.applyGesture(c -> c.onSingleTap(10f, 20f)));
        assertEquals(1, share.getSentRemoteControlEvents().size());
        ShareSessionMgr.RemoteControlEvent tap = share.getSentRemoteControlEvents().get(0);
        assertEquals("singleTap", tap.type);
        assertEquals(5, tap.renderInfo);
        assertEquals(20f, tap.y, 0f);

        // The privilege is dropped on the share manager, and a Refresh intent makes the view model
        // read it again. After that the view model leaves control, reports that it can't control,
        // and rejects further gestures, so the sent-event count stays at 1.
        share.setRemoteControlPrivilege(7, false); // the sharer takes control back
        vm.sendIntent(StatusIntent.Refresh.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vm.getState().getValue().isControlling());
        assertFalse(vm.getState().getValue().getCanRemoteControl());
        assertFalse(vm.applyGesture(c -> c.onDoubleTap(10f, 20f)));
        assertEquals(1, share.getSentRemoteControlEvents().size());
    }
}
