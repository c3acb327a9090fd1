/*
 * Builds the thread list for one group channel from small subclasses of the presenter, its session
 * model and its host screen. They are wired so that the factory's bindSession creates a screen and
 * a presenter together and keeps the presenter under the session id. Loading runs from the
 * presenter through the ThreadDataLoader in ChannelThreads, over the messenger held in
 * MessengerHolder. Each loaded page comes back to the presenter through Screen.onThreadDataResult.
 * setUp seeds the messenger before binding, and tearDown clears the factory's presenters and the
 * holder, so each test starts from the same two threads and one reply.
 */
package us.zoom.zmsg.view.mm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.test.core.app.ApplicationProvider;

import com.belrozo.videobox.ptapp.IMProtos;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.IThreadsModel;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.SessionSource;
import us.zoom.proguard.ThreadDataLoader;
import us.zoom.proguard.ThreadsAdapter;
import us.zoom.proguard.ThreadsBodyHost;
import us.zoom.proguard.ThreadsEvent;
import us.zoom.proguard.ThreadsStateModel;
import us.zoom.uicommon.widget.recyclerview.ZMRecyclerView;
import us.zoom.zimmsg.chats.IMThreadsFragment;
import us.zoom.zmsg.chat.ThreadsBodyPresenterFactory;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MessageItem;

/**
 * Thread list: a class channel's thread list, its presenter made through the presenter factory, shows the
 * messenger's threads with their replies; new messages, replies, deletions and edits reach the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsBodyPresenterTest {
    /**
     * One group id serves as the session id, as the thread id passed to the factory, and as the
     * key the presenter is stored under.
     */
    private static final String CHANNEL = "grp-class-9";

    /** the threads screen: a loaded page of threads goes to the presenter */
    static class Screen extends ThreadsBodyHost {
        /**
         * Must be set before any thread data arrives, since onThreadDataResult hands results
         * straight to it; the factory sets it right after building both objects.
         */
        ThreadsBodyPresenter<ThreadsStateModel> presenter;

        Screen(Context context) {
            // A new fragment and recycler view give the presenter a list to fill, and the layout
            // manager lets the recycler lay out its rows.
            super(new IMThreadsFragment(), new ZMRecyclerView(context));
            getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        }

        @Override
        public void onThreadDataResult(IMProtos.ThreadDataResult result) {
            // Every loaded page goes to the presenter unchanged, with the same false flag each
            // time.
            presenter.updateThreads(result, false);
        }

        @Override
        public void onSessionChanged() {
        }
    }

    static class ChannelThreads extends ThreadsModel<ThreadsStateModel> {
        private IThreadsModel.SessionInfo info;
        private final ThreadDataLoader loader;

        ChannelThreads(ThreadsBodyPresenter<ThreadsStateModel> presenter, String sessionId) {
            super(presenter, sessionId, true);
            // The session info is built as a group, which matches the channel used throughout.
            info = new IThreadsModel.SessionInfo(sessionId, true);
            // The loader reads the messenger field inherited from ThreadsModel and reports back to
            // this model.
            loader = new ThreadDataLoader(messenger, this);
        }

        @NonNull
        @Override
        protected ThreadsStateModel createModel() {
            // The state model is built from the inherited messenger, state and notifier fields.
            return new ThreadsStateModel(messenger, state, primaryNotifier);
        }

        @Override
        public ThreadDataLoader getLoader() { return loader; }

        @Override
        public SessionInfo getSessionInfo() { return info; }

        /**
         * Only the session info changes; the loader keeps the model it was built with.
         */
        @Override
        public void switchSession(String sessionId, boolean isGroup) { info = new SessionInfo(sessionId, isGroup); }
    }

    static class Presenter extends ThreadsBodyPresenter<ThreadsStateModel> {
        Presenter(Context context, ThreadsBodyHost host, String sessionId) {
            super(context, host, sessionId, true);
        }

        @Override
        protected boolean interceptEvent(@NonNull ThreadsEvent event) { return false; }

        @NonNull
        @Override
        public ThreadsModel<ThreadsStateModel> createSessionSource(@NonNull String sessionId, boolean isGroup) {
            // Each call returns a new ChannelThreads; the isGroup argument is not used, and
            // ChannelThreads always builds its session info as a group.
            return new ChannelThreads(this, sessionId);
        }

        @NonNull
        @Override
        protected ThreadsAdapter createAdapter(@NonNull String sessionId) { return new ThreadsAdapter(context); }
    }

    static class Factory extends ThreadsBodyPresenterFactory {
        @NonNull
        @Override
        public ThreadsBodyPresenter<ThreadsStateModel> createPresenter(@NonNull Context context,
                @NonNull SessionSource sessionSource, @NonNull String sessionId, boolean useCache, @NonNull String threadId) {
            // The screen and the presenter refer to each other: the screen is built first and then
            // given the presenter that takes it as host.
            Screen screen = new Screen(context);
            screen.presenter = new Presenter(context, screen, sessionId);
            return screen.presenter;
        }
    }

    private ZoomChatSession session;
    private ZoomMessage homework;
    private final Factory factory = new Factory();
    private ThreadsBodyPresenter<?> presenter;

    @Before
    public void setUp() {
        // Each test gets a fresh messenger: the signed-in user is the teacher, the student is a
        // buddy, and the channel is a group.
        ZoomMessenger messenger = new ZoomMessenger();
        messenger.setMyself(new ZoomBuddy("jid-teacher", "Asha Teacher"));
        messenger.addBuddy(new ZoomBuddy("jid-student", "Ravi Student"));
        messenger.addGroup(new ZoomGroup(CHANNEL, "Class 9", true));
        MessengerHolder.getInstance().setZoomMessenger(messenger);
        session = messenger.getSessionById(CHANNEL);
        homework = new ZoomMessage("m-homework", "jid-teacher", "Homework due Friday", 1000L);
        // A total of one matches the single reply added below.
        homework.setTotalCommentsCount(1);
        session.addMessage(homework);
        // The reply carries the homework thread id, so it becomes a comment of that thread instead
        // of a list row.
        session.addMessage(reply("r-1", "Which pages?", 1500L));
        session.addMessage(new ZoomMessage("m-sports", "jid-student", "Sports day on Monday", 2000L));

        // Binding with useCache false creates the presenter and stores it under CHANNEL; the last
        // argument is the thread id.
        factory.bindSession(ApplicationProvider.getApplicationContext(), SessionSource.CHAT_LIST, CHANNEL, false, CHANNEL);
        presenter = factory.getPresenter(CHANNEL);
        // Loads the first page; the list is already filled when the tests read it right after
        // setUp.
        presenter.loadThreads(true);
    }

    @After
    public void tearDown() {
        // Drops the stored presenters so that the next test's bind builds a new one.
        factory.clearPresenters();
        MessengerHolder.getInstance().setZoomMessenger(null);
    }

    private static ZoomMessage reply(String id, String text, long time) {
        ZoomMessage m = new ZoomMessage(id, "jid-student", text, time);
        // Every reply made by this helper belongs to the homework thread.
        m.setThreadID("m-homework");
        return m;
    }

    private String texts() {
        StringBuilder sb = new StringBuilder();
        // Rows are joined with '|' in list order, so one string checks both which threads appear
        // and the order they appear in.
        for (MessageItem item : presenter.getThreadItems()) sb.append(item.message).append('|');
        return sb.toString();
    }

    @Test
    public void showsTheChannelsThreadsWithTheirReplies() {
        // Only the two top-level messages are rows; the reply shows up only in its thread's
        // comment items.
        assertEquals("Homework due Friday|Sports day on Monday|", texts());
        MessageItem first = presenter.getThreadItems().get(0);
        assertEquals(1, first.getCommentItems().size());
        assertEquals("Which pages?", first.getCommentItems().get(0).message);
        // The test expects 1 for the thread that has a reply and 2 for the thread without one.
        assertEquals(1, first.hasCommentsOdds);
        assertEquals(2, presenter.getThreadItems().get(1).hasCommentsOdds);
        // The factory returns the stored instance for a bound session and null for a session it
        // never bound.
        assertSame(presenter, factory.getPresenter(CHANNEL));
        assertNull(factory.getPresenter("grp-other"));
    }

    @Test
    public void aNewMessageIsAddedAndAReplyUpdatesItsThread() {
        ZoomMessage notice = new ZoomMessage("m-notice", "jid-teacher", "School closed tomorrow", 3000L);
        session.addMessage(notice);
        // The message is added to the session before the presenter is told about it, and the new
        // top-level message is appended last.
        presenter.onNewMessage(notice);
        assertEquals("Homework due Friday|Sports day on Monday|School closed tomorrow|", texts());

        // a reply is no row of its own: its thread counts it and shows as unread
        ZoomMessage second = reply("r-2", "Pages 10 to 12", 3500L);
        session.addMessage(second);
        // The parent's total is raised to 2 before the notification, and the thread row then
        // reports that value.
        homework.setTotalCommentsCount(2);
        presenter.onNewMessage(second);
        // Still three rows, because a reply adds no row.
        assertEquals(3, presenter.getThreadItems().size());
        MessageItem thread = presenter.findThreadById("m-homework");
        assertEquals(2, thread.totalCommentsCount);
        assertTrue(thread.isUnread);

        // the signed-in user's own reply leaves its thread read
        ZoomMessage mine = new ZoomMessage("r-3", "jid-teacher", "Bring your kit", 4000L);
        mine.setThreadID("m-sports");
        session.addMessage(mine);
        // The sender is the signed-in user set in setUp, so the sports thread is not flagged
        // unread.
        presenter.onNewMessage(mine);
        assertFalse(presenter.findThreadById("m-sports").isUnread);
    }

    @Test
    public void deletingRemovesAThreadButKeepsOneWithReplies() {
        // A thread with no replies is removed from the list outright.
        presenter.onMessageDeleted(CHANNEL, "m-sports");
        assertEquals("Homework due Friday|", texts());

        // The homework thread has a reply, so it stays as a deleted-thread row, and the test
        // expects its message type to be 48.
        presenter.onMessageDeleted(CHANNEL, "m-homework");
        MessageItem kept = presenter.findThreadById("m-homework");
        assertTrue(kept.isDeletedThread);
        assertEquals(48, kept.messageType);

        // a deletion in another session is not this list's
        presenter.onMessageDeleted("grp-other", "m-homework");
        // The session id does not match CHANNEL, so the list keeps its one row.
        assertEquals(1, presenter.getThreadItems().size());
    }

    @Test
    public void anEditedThreadIsRebuiltThroughTheFactory() {
        homework.setBody("Homework due Monday");
        // Building the item through the factory also updates the matching row, so the list shows
        // the edited body in the same place.
        MessageItem rebuilt = factory.buildMessageItem(homework, CHANNEL);
        assertEquals("Homework due Monday", rebuilt.message);
        assertEquals("Homework due Monday|Sports day on Monday|", texts());
        // a message whose thread isn't in the list builds nothing
        assertNull(factory.buildMessageItem(new ZoomMessage("m-x", "jid-teacher", "x", 5L), CHANNEL));
    }
}
