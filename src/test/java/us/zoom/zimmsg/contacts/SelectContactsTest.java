/*
 * Checks the select-contacts list under Robolectric. Before each test a messenger with the
 * signed-in user and two contacts is put in the holder, and it is cleared after the test. showList
 * wires a SelectContactsAdapter into an MMSelectContactsRecyclerView, loads the contacts and lays
 * the list out so that rows exist. A pick must come back in three ways: through the
 * RetainedFragment the list registers in the activity's fragment manager, through the Bundle the
 * list saves as instance state, and by a new list and adapter on the same activity finding the
 * earlier selection with no save or restore call.
 */
package us.zoom.zimmsg.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.proguard.MessengerHolder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Select contacts: the list shows the messenger's contacts, a tap picks one, and the pick comes back from the
 * list's saved state and its retained fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so each test starts with a fresh
     * messenger.
     */
    private final ZoomMessenger messenger = new ZoomMessenger();

    @Before
    public void setUp() {
        messenger.setMyself(new ZoomBuddy("jid-me", "Ram Sharma"));
        messenger.addBuddy(new ZoomBuddy("jid-sita", "Sita Karki"));
        messenger.addBuddy(new ZoomBuddy("jid-anish", "Anish Thapa"));
        MessengerHolder.getInstance().setZoomMessenger(messenger);
    }

    @After
    public void tearDown() {
        MessengerHolder.getInstance().setZoomMessenger(null);
    }

    /** A list with this adapter, loaded and laid out on the activity's screen. */
    private static MMSelectContactsRecyclerView showList(ZMActivity activity, SelectContactsAdapter adapter) {
        MMSelectContactsRecyclerView list = new MMSelectContactsRecyclerView(activity);
        list.setAdapter(adapter);
        // The contacts are loaded before the list is made the content view and laid out.
        adapter.loadContacts();
        activity.setContentView(list);
        // The bare ints are used as measure specs as they stand; with no mode bits set, 1080
        // decodes as size 1080 with mode UNSPECIFIED.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void showsContactsAndReturnsThePick() {
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        SelectContactsAdapter adapter = new SelectContactsAdapter();
        MMSelectContactsRecyclerView list = showList(activity, adapter);

        // The signed-in user is not listed, so two contacts give two rows, in the order they were
        // added rather than by name.
        assertEquals(2, list.getChildCount());
        assertEquals("Sita Karki", ((CheckedTextView) list.getChildAt(0)).getText().toString());
        assertEquals("Anish Thapa", ((CheckedTextView) list.getChildAt(1)).getText().toString());

        // Clicking the second row selects that contact in the adapter.
        list.getChildAt(1).performClick();
        assertEquals(1, adapter.getSelectedItems().size());
        assertEquals("jid-anish", adapter.getSelectedItems().get(0).getBuddyJid());

        // the retained fragment was added when the list was made; a new list finds it and takes the pick back
        MMSelectContactsRecyclerView.RetainedFragment retained = (MMSelectContactsRecyclerView.RetainedFragment)
                activity.getSupportFragmentManager().findFragmentByTag(MMSelectContactsRecyclerView.RetainedFragment.class.getName());
        assertNotNull(retained);
        // saveToFragment puts the adapter's selection in the retained fragment; a fresh adapter
        // gets it back with restoreFromFragment once its contacts are loaded.
        adapter.saveToFragment(retained);
        // The saved state is taken after the pick and used for the third list below.
        Parcelable state = list.onSaveInstanceState();

        MMSelectContactsRecyclerView again = new MMSelectContactsRecyclerView(activity);
        SelectContactsAdapter againAdapter = new SelectContactsAdapter();
        again.setAdapter(againAdapter);
        againAdapter.loadContacts();
        againAdapter.restoreFromFragment(retained);
        assertEquals("jid-anish", againAdapter.getSelectedItems().get(0).getBuddyJid());

        SelectContactsAdapter restored = new SelectContactsAdapter();
        MMSelectContactsRecyclerView third = new MMSelectContactsRecyclerView(activity);
        third.setAdapter(restored);
        restored.loadContacts();
        // The new adapter's contacts are loaded before the list's saved state is restored, and the
        // restore hands the earlier pick to that adapter.
        third.onRestoreInstanceState(state);
        assertEquals("Anish Thapa", restored.getSelectedItems().get(0).getScreenName());
        // The saved state is a plain Bundle, not a custom Parcelable class.
        assertEquals(Bundle.class, state.getClass());
    }

    @Test
    public void aPickSurvivesTheListBeingMadeAgain() {
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        SelectContactsAdapter adapter = new SelectContactsAdapter();
        MMSelectContactsRecyclerView list = showList(activity, adapter);
        list.getChildAt(0).performClick();

        // the screen is built again (a rotation, say): the old list goes, a new one takes its place
        ((ViewGroup) list.getParent()).removeView(list);
        // No save or restore call is made here: after loadContacts the new adapter already holds
        // the earlier pick.
        MMSelectContactsRecyclerView again = new MMSelectContactsRecyclerView(activity);
        SelectContactsAdapter againAdapter = new SelectContactsAdapter();
        again.setAdapter(againAdapter);
        againAdapter.loadContacts();
        assertEquals(1, againAdapter.getSelectedItems().size());
        assertEquals("jid-sita", againAdapter.getSelectedItems().get(0).getBuddyJid());
    }
}
