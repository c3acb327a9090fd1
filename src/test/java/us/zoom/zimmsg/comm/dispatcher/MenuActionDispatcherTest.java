/*
 * Drives the message context menu under Robolectric. A messenger with one session holding one
 * message is put in the shared MessengerHolder, and the dispatcher is attached to a fragment on a
 * real activity. A show-context-menu action then opens a ContextMenuDialog, whose rows are read
 * back from its list adapter. Picking a row runs the handler that the scene policy holds for that
 * action key. Later edits to the policy's menu config take effect on the next
 * showSelectContextDialog call, so the policy is read when the menu is built, not when the
 * dispatcher is made. tearDown clears the holder because it outlives each test.
 */
package us.zoom.zimmsg.comm.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.ContextMenuDialog;
import us.zoom.proguard.ContextMenuItem;
import us.zoom.proguard.DeepLinkCaller;
import us.zoom.proguard.MessageActionData;
import us.zoom.proguard.MessageMenuSource;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.ScenePolicy;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.deeplink.DeepLinkViewModel;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

/**
 * Menu dispatcher: a long tap on a message shows its context menu (the scene policy's filter applied), and the
 * picked entry goes to the scene's handler of that action, which changes the message in the messenger.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActionDispatcherTest {

    /** a chat screen the dispatcher is attached to */
    public static class ScreenFragment extends Fragment {
        /**
         * Returns a plain FrameLayout so the fragment has a view once it is added; the test later
         * removes the fragment to end that view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @After
    public void tearDown() {
        // Drops this test's messenger from the process-wide holder so the next test does not see
        // its buddies or messages.
        MessengerHolder.getInstance().setZoomMessenger(null);
    }

    @Test
    public void menuPickActsOnTheMessage() {
        ZoomMessenger messenger = new ZoomMessenger();
        messenger.setMyself(new ZoomBuddy("jid-me", "Ram Sharma"));
        messenger.addBuddy(new ZoomBuddy("jid-sita", "Sita Karki"));
        MessengerHolder.getInstance().setZoomMessenger(messenger);
        // The message is stored in the messenger's session so the star handler can find it by
        // session and message id; the MessageItem built next carries the same two ids.
        messenger.getSessionById("jid-sita").addMessage(new ZoomMessage("m1", "jid-sita", "Homework is on page 12", 1000L));
        MessageItem message = new MessageItem();
        message.sessionId = "jid-sita";
        message.messageId = "m1";
        message.message = "Homework is on page 12";

        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        Fragment screen = new ScreenFragment();
        // commitNow adds the fragment synchronously, so it is attached and has its view before the
        // dispatcher is attached to it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ScenePolicy policy = new ScenePolicy();
        List<MessageItem> starred = new ArrayList<>();
        // Keyed by action: the handler sets the stored message's starred flag and records the item
        // it was handed, so the test can check both the messenger and which item reached the
        // handler.
        policy.getActionConfig().getActionHandlers().put(MessageMenuSource.ACTION_STAR, (fragment, item, msg) -> {
            messenger.getSessionById(msg.getSessionId()).getMessageById(msg.messageId).setStarred(true);
            starred.add(msg);
        });
        DeepLinkViewModel deepLinks = new DeepLinkViewModel(DeepLinkCaller.CHAT, MessengerHolder.getInstance());
        IMMenuActionDispatcher dispatcher = new IMMenuActionDispatcher(policy, deepLinks);
        dispatcher.attach(screen, null);

        // The lambda is a callback that always returns false; handleAction itself must still
        // report the show-context-menu action as handled.
        assertTrue(dispatcher.handleAction(screen, (a, d) -> false, MessageItemAction.MessageItemShowContextMenu,
                new MessageActionData(message)));
        // Runs pending main-thread work so the dialog fragment is present before it is looked up
        // by tag.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = menuDialog(activity);
        // With filtering off the menu has three entries in this order, which puts the star entry
        // at position 1.
        assertEquals(Arrays.asList("Copy", "Star", "Copy link"), labels(dialog));

        // Clicks position 1, the star entry by the labels above; the looper is idled so the
        // handler's effects are visible before the checks.
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(message), starred);
        assertTrue(messenger.getSessionById("jid-sita").getMessageById("m1").isStarred());

        // a filtering scene keeps only the common actions, then adds its own entries
        policy.getMenuConfig().setFilterEnabled(true);
        // Only the copy action passes the filter, and each extra-item factory appends one entry
        // built from the message, which gives copy followed by the entry with id 9.
        policy.getMenuConfig().getCommonActions().add(MessageMenuSource.ACTION_COPY);
        policy.getMenuConfig().getExtraItemFactories().add(m -> new ContextMenuItem(9, "Translate"));
        // Deep links are switched off for this check; the finally block turns them back on because
        // the holder is shared with later tests.
        MessengerHolder.getInstance().setDeepLinkEnabled(false);
        try {
            // Shows the menu directly on the dispatcher instead of going through handleAction.
            dispatcher.showSelectContextDialog(message);
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("Copy", "Translate"), labels(menuDialog(activity)));
        } finally {
            MessengerHolder.getInstance().setDeepLinkEnabled(true);
        }

        // the screen's view goes: the menu is dismissed with it
        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        ShadowLooper.idleMainLooper();
        // After the screen is removed and the looper idled, no dialog fragment is left under the
        // class-name tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ContextMenuDialog.class.getName()));
    }

    private static AlertDialog menuDialog(ZMActivity activity) {
        // Looks the dialog fragment up by its class-name tag; if no menu is showing the cast
        // yields null and getDialog throws NullPointerException.
        return ((ContextMenuDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialog.class.getName())).getDialog();
    }

    private static List<String> labels(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> out = new ArrayList<>();
        // String.valueOf calls each adapter item's toString, so the labels compared are whatever
        // the items print.
        for (int i = 0; i < adapter.getCount(); i++) out.add(String.valueOf(adapter.getItem(i)));
        return out;
    }
}
