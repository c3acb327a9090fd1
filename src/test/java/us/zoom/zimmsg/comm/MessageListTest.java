/*
 * Tests the base message-list fragment in a ZMActivity through a subclass that is its own
 * MessageManager. On view creation the subclass loads a session's messages from the messenger
 * singleton into a list that backs a RecyclerView, then reports emptiness through the base's empty
 * flow. updateMessageItem replaces a loaded item or appends a new one, which is how a sent message
 * appears. Tests install a fresh messenger in the holder, open the fragment and read the rendered
 * rows. tearDown clears the holder after each test.
 */
package us.zoom.zimmsg.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ContextMenuDialog;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.MessageActionData;
import us.zoom.proguard.MessageManager;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.SendMessageParams;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

/**
 * Message-list base: a message list built on the base fragment shows a session's messages from the messenger;
 * a message sent in the session reaches it through the messenger's listener and appears; a long tap opens the menu
 * dispatcher's context menu, whose Star stars the message; an empty session shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /** a list of one session's messages, as the chat module's lists subclass the base */
    public static class SessionMessagesFragment extends MMCommMsgListFragment implements MessageManager {
        /**
         * Backs the adapter, serves as the selected messages and is searched by findLoadedMessage.
         * Every change is followed by notifyDataSetChanged and an update to the empty flow.
         */
        final List<MessageItem> items = new ArrayList<>();
        /**
         * Each row is a plain TextView showing sender name, a colon and the message text.
         */
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MessageItem item = items.get(position);
                ((TextView) holder.itemView).setText(item.senderName + ": " + item.message);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };

        String session() {
            // Reads the "session" argument that open sets; requireArguments throws if the fragment
            // has no arguments.
            return requireArguments().getString("session");
        }

        @Override
        public void onViewCreated(@NonNull View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The list comes from the base layout's id after the base has built its view. Messages
            // for which getMessageItem gives null are skipped.
            RecyclerView list = view.findViewById(R.id.cmlListView);
            list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(view.getContext()));
            list.setAdapter(adapter);
            ZoomChatSession session = MessengerHolder.getInstance().getZoomMessenger().getSessionById(session());
            for (ZoomMessage m : session.getMessages()) {
                MessageItem item = getMessageItem(session(), m.getMessageXMPPGuid());
                if (item != null) items.add(item);
            }
            adapter.notifyDataSetChanged();
            // Reports true only when no message loaded; the base then hides the list in favour of
            // the empty view.
            getEmptyFlow().setValue(items.isEmpty());
        }

        @NonNull
        @Override
        protected MessageManager getMessageManager() {
            return this;
        }

        @Override
        protected int getTitleResId() {
            return android.R.string.untitled;
        }

        @NonNull
        @Override
        protected List<MessageItem> getSelectedMessages() {
            return items;
        }

        @Override
        public MessageItem findLoadedMessage(String sessionId, String msgGuid) {
            // A linear scan by guid only; the session id is not compared.
            for (MessageItem i : items) if (i.messageXmppGuid.equals(msgGuid)) return i;
            return null;
        }

        @Override
        public MessageItem getMessageItem(String sessionId, String msgGuid) {
            // The filter accepts every message.
            return MMMessageListData.from(requireContext(), MessengerHolder.getInstance(), IMNavContext.getInstance(),
                    sessionId, msgGuid, m -> true);
        }

        @Override
        public void updateMessageItem(MessageItem item, boolean withFullRefresh) {
            MessageItem loaded = findLoadedMessage(item.sessionId, item.messageXmppGuid);
            // Replacing keeps the item's position. A guid not yet loaded is appended at the end,
            // which is where the sent message shows up.
            if (loaded != null) items.set(items.indexOf(loaded), item); else items.add(item);
            adapter.notifyDataSetChanged();
            getEmptyFlow().setValue(items.isEmpty());
        }

        @Override
        public void onGroupRemoved(String groupId) { }

        @Override
        public void onBuddiesBlocked(List<String> jids) { }

        @Override
        public void onMessageRevoked(String reqId, String msgGuid) { }
    }

    @After
    public void tearDown() {
        // The holder is a singleton shared by all tests, so the messenger installed by one test is
        // cleared before the next.
        MessengerHolder.getInstance().setZoomMessenger(null);
    }

    private static SessionMessagesFragment open(ZMActivity activity, String sessionId) {
        SessionMessagesFragment fragment = new SessionMessagesFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("session", sessionId);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once. Idling the main looper then runs any work
        // posted while the view was set up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private static List<String> rows(SessionMessagesFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.cmlListView);
        // A measure and layout pass at a fixed 1080 by 1920 makes the adapter create the rows as
        // children, so their text can be read in order.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void showsSessionMessagesAndASentOne() {
        ZoomMessenger messenger = new ZoomMessenger();
        messenger.setMyself(new ZoomBuddy("jid-me", "Ram Sharma"));
        messenger.addBuddy(new ZoomBuddy("jid-sita", "Sita Karki"));
        messenger.addBuddy(new ZoomBuddy("jid-anish", "Anish Thapa"));
        MessengerHolder.getInstance().setZoomMessenger(messenger);
        ZoomChatSession session = messenger.getSessionById("jid-sita");
        session.addMessage(new ZoomMessage("m1", "jid-sita", "Is the test on Monday?", 1000L));
        // Two messages, at 1000 and 2000, are rendered in that order, each with its sender's
        // display name.
        session.addMessage(new ZoomMessage("m2", "jid-me", "Yes, chapter 4", 2000L));

        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        SessionMessagesFragment fragment = open(activity, "jid-sita");
        List<String> expected = new ArrayList<>();
        expected.add("Sita Karki: Is the test on Monday?");
        expected.add("Ram Sharma: Yes, chapter 4");
        assertEquals(expected, rows(fragment));
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.cmlListView).getVisibility());

        SendMessageParams params = new SendMessageParams();
        params.setSessionId("jid-sita");
        params.setBody("Thanks!");
        // Idling lets the messenger's listener deliver the new message. Its guid is not yet
        // loaded, so it is appended as the third row.
        messenger.sendMessage(params, true);
        ShadowLooper.idleMainLooper();
        expected.add("Ram Sharma: Thanks!");
        assertEquals(expected, rows(fragment));

        // a long tap on a message: the menu dispatcher shows its context menu
        fragment.onActionListener(MessageItemAction.MessageItemShowContextMenu,
                new MessageActionData(fragment.items.get(0)));
        // The menu is found under its class name as tag once the looper has run.
        ShadowLooper.idleMainLooper();
        ContextMenuDialog menu = (ContextMenuDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialog.class.getName());
        assertNotNull(menu);
        // its Star entry goes to the screen's action handler: the message is starred in the messenger
        AlertDialog dialog = menu.getDialog();
        // The entry at position 1 is labelled Star. Clicking it, with position and id both 1,
        // stars the first message in the session.
        assertEquals("Star", String.valueOf(dialog.getListView().getAdapter().getItem(1)));
        dialog.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(session.getMessageById("m1").isStarred());
    }

    @Test
    public void emptySessionShowsTheEmptyView() {
        ZoomMessenger messenger = new ZoomMessenger();
        messenger.setMyself(new ZoomBuddy("jid-me", "Ram Sharma"));
        messenger.addBuddy(new ZoomBuddy("jid-anish", "Anish Thapa"));
        MessengerHolder.getInstance().setZoomMessenger(messenger);

        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        // This buddy's session has no messages, so the list is GONE. Exactly one view carries the
        // empty-state text, and it is visible.
        SessionMessagesFragment fragment = open(activity, "jid-anish");
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.cmlListView).getVisibility());
        ArrayList<View> found = new ArrayList<>();
        fragment.requireView().findViewsWithText(found, "No messages",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
    }
}
