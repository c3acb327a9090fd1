/*
 * Checks that a single refresh of the composite model copies the session's pinned flag and the
 * contact's online, external and bot flags into the observed state, and that a later activation
 * sets the active flag. The messenger is seeded first. The observed state is then bound to the
 * same state and notifier the model receives. Recording listeners log each notification by name,
 * in order.
 */
package us.zoom.zmsg.view.mm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MMSessionContext;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;

/**
 * Thread models: the composite model fills the observed thread-list state from the messenger stand-in (the
 * session's pinned flag, the contact's status, active once resumed) and tells the listeners whose flags match.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsStateTest {

    @Test
    public void stateFollowsTheMessengersSessionAndContact() {
        MMSessionContext inst = new MMSessionContext();
        inst.getZoomMessenger().addGroup(new ZoomGroup("grp-physics", "Physics XI", true));
        inst.getZoomMessenger().getSessionById("grp-physics").setPinned(true);
        ZoomBuddy teacher = new ZoomBuddy("jid-teacher", "Physics XI");
        teacher.setOnline(true);
        teacher.setExternalContact(true);
        inst.getZoomMessenger().addBuddy(teacher);

        ThreadsModelState state = new ThreadsModelState("Physics XI", true);
        ListenerNotifier notifier = new ListenerNotifier();
        ObservableThreadsState observed = new ObservableThreadsState();
        List<String> calls = new ArrayList<>();
        observed.addListener(listener(calls, "session", 1));
        observed.addListener(listener(calls, "state", 2));
        // The observed state shares this state and notifier with the model built below.
        observed.bindState(state, notifier);

        CompositeThreadsModel model = new CompositeThreadsModel(inst, state, notifier);
        // Binding copies nothing: pinned stays false until the refresh.
        assertFalse(observed.isPinned());
        model.refresh();
        assertEquals("Physics XI", observed.getTitle());
        assertTrue(observed.isPinned());
        assertTrue(observed.isOnline());
        assertTrue(observed.isExternal());
        assertFalse(observed.isBot());
        assertEquals("jid-teacher", observed.getBuddyMetaInfo().getJid());
        // Only the listener with flag 1 ran, and only once; the flag-2 listener was not told of
        // the refresh.
        assertEquals(List.of("session"), calls);

        assertFalse(observed.isActive());
        model.onActivate();
        assertTrue(observed.isActive());
        // Activation adds just the flag-2 listener's call; the session listener is not called
        // again.
        assertEquals(List.of("session", "state"), calls);
    }

    /**
     * Builds a listener that appends its name to the shared list on each change and reports the
     * given flag bits.
     */
    private static ListenerNotifier.Listener listener(List<String> calls, String name, int flags) {
        return new ListenerNotifier.Listener() {
            @Override
            public void onChanged() {
                calls.add(name);
            }

            @Override
            public int getFlags() {
                return flags;
            }
        };
    }
}
