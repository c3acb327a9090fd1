/*
 * Builds each chat message view on its own, against either the Robolectric application context or
 * a freshly set-up activity, and drives it through its public setters and callbacks. Results are
 * read from child views, listeners, the fragment manager or the session context. The tests share
 * no state: each creates its own view, helper, timer or MMSessionContext, so they can run in any
 * order. Timed behaviour is checked by advancing the main looper by fixed amounts instead of
 * waiting.
 */
package us.zoom.zmsg.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MMSessionContext;
import us.zoom.proguard.MdImageHelper;
import us.zoom.proguard.MenuFillArgs;
import us.zoom.proguard.MessageMenuItem;
import us.zoom.proguard.ThreadShortcut;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MMMessageTemplateTextAreaViewTimer;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.message.MMMessageRemoveHistory;
import us.zoom.zmsg.view.mm.message.menus.NeedsUpdateContextMenus;

/**
 * The chat message views: the image download states, the thread shortcut, the removed-history line of a timed
 * chat, the text area's paste, its typing timer, and the context menu trimmed by the messenger's policies.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageViewsTest {
    /**
     * The application context serves the views that need no activity theme and no fragment
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void imageDownloadStateFollowsTheHelper() {
        ZMImageDownloadStateView view = new ZMImageDownloadStateView(context);
        MdImageHelper helper = new MdImageHelper();
        // Once hooked to the helper, the view follows its download callbacks; before any callback
        // it starts in the loading state with its progress shown.
        view.setupWithMdImageHelper(helper);
        List<String> clicks = new ArrayList<>();
        view.setOnImageStateViewClickListener(new ZMImageDownloadStateView.OnImageStateViewClickListener() {
            @Override
            public void onRetryClick(View imageStateView) {
                clicks.add("retry");
            }

            @Override
            public void onImageClick(View imageView) {
                clicks.add("image");
            }
        });
        assertEquals(ZMImageDownloadStateView.STATE_LOADING, view.getState());
        assertEquals(View.VISIBLE, view.findViewById(R.id.progress).getVisibility());

        // A failed download switches the view to the error state and shows the error view.
        helper.onDownloadFailed();
        assertEquals(ZMImageDownloadStateView.STATE_ERROR, view.getState());
        assertEquals(View.VISIBLE, view.findViewById(R.id.error).getVisibility());
        // In the error state a click is reported as a retry and puts the view back to loading, so
        // the later success arrives while the view is loading.
        view.performClick();
        assertEquals(List.of("retry"), clicks);
        assertEquals(ZMImageDownloadStateView.STATE_LOADING, view.getState());

        // A drawable success moves the view to loaded and hides the progress; from then on a click
        // is reported as an image click, appended after the retry.
        helper.onDownloaded(new ColorDrawable(0xFF00FF00));
        assertEquals(ZMImageDownloadStateView.STATE_LOADED, view.getState());
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
        view.performClick();
        assertEquals(List.of("retry", "image"), clicks);
    }

    @Test
    public void threadShortcutShowsAndReportsItsShortcut() {
        ThreadShortcutView view = new ThreadShortcutView(Robolectric.setupActivity(ZMActivity.class)); // a card: app theme
        MessageItem message = new MessageItem();
        message.messageId = "msg-1";
        // The title becomes the icon's content description; the second argument is empty here.
        ThreadShortcut shortcut = new ThreadShortcut("Open poll", "");
        List<Object> clicked = new ArrayList<>();
        view.setOnClickItemListener((item, s) -> {
            clicked.add(item);
            clicked.add(s);
        });
        // The listener is set before bind. A click on the whole view passes back both the bound
        // message and the shortcut, in that order.
        view.bind(message, shortcut);
        assertEquals("Open poll", ((ImageView) view.findViewById(R.id.iv_icon)).getContentDescription());
        view.performClick();
        assertEquals(List.of(message, shortcut), clicked);
    }

    @Test
    public void removedHistoryLineShowsTheMessageAndExplainsTimedChat() {
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMMessageRemoveHistory view = new MMMessageRemoveHistory(activity);
        // The view is attached to the activity whose fragment manager is searched after the pop-up
        // click.
        activity.setContentView(view);
        MessageItem item = new MessageItem();
        item.message = "Messages older than 7 days were removed";
        view.setMessageItem(item);
        assertEquals("Messages older than 7 days were removed",
                ((TextView) view.findViewById(R.id.txtMessage)).getText().toString());

        // The click leads to a dialog fragment; idling the main looper lets its transaction run
        // before the fragment is looked up by its class-name tag.
        view.findViewById(R.id.timeChatPop).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag(MMMessageRemoveHistory.TimedChatDialogFragment.class.getName()) != null);
    }

    @Test
    public void textAreaPastesEveryClipItemAtTheCursor() {
        ZMTextAreaEditText edit = new ZMTextAreaEditText(context);
        edit.setText("Hello !");
        // Index 6 puts the cursor between "Hello " and "!".
        edit.setSelection(6);
        ClipData clip = ClipData.newPlainText("a", "dear ");
        // The clip now holds two items, "dear " and "class". Both are inserted at the cursor, so
        // "Hello " + "dear class" + "!" gives the expected text.
        clip.addItem(new ClipData.Item("class"));
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
        // Returning true means the view handled the paste itself.
        assertTrue(edit.onTextContextMenuItem(android.R.id.paste));
        assertEquals("Hello dear class!", edit.getText().toString());
    }

    @Test
    public void textAreaTimerSignalsOnceAfterTyping() {
        MMMessageTemplateTextAreaViewTimer timer = new MMMessageTemplateTextAreaViewTimer();
        List<Object> signals = new ArrayList<>();
        timer.getTextChangedSubject().subscribe(signals::add);
        // Two changes in a row must collapse into a single signal.
        timer.notifyTextChanged();
        timer.notifyTextChanged();
        // Both changes happen at time 0. No signal by 4000 ms and exactly one by 5500 ms shows
        // that the wait after typing is over 4000 ms and at most 5500 ms.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertTrue(signals.isEmpty());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(1, signals.size());
    }

    @Test
    public void contextMenuFollowsTheMessengersPolicies() {
        MMSessionContext inst = new MMSessionContext();
        // Marks this group as restricted; the menu reads the restriction through the context
        // wrapped in MenuFillArgs.
        inst.setRestrictedSession("grp-physics", true);
        MessageItem item = new MessageItem();
        item.supportsQuoteReply = true;
        // The supplier gives the menu its message item, here one that allows quote reply, which
        // drives the second case's replacement.
        NeedsUpdateContextMenus menus = new NeedsUpdateContextMenus(() -> item);

        List<MessageMenuItem> items = new ArrayList<>();
        // Each entry is an action code with a label built from it, e.g. "a30".
        for (int action : new int[] {30, 6, 22, 3, 72}) items.add(new MessageMenuItem(action, "a" + action));
        menus.fill(items, new MenuFillArgs(new MenuFillArgs.MenuContext(inst), "grp-physics"));
        // restricted: reply (6), quote (22), 72 go; emoji reaction (30) stays while reactions are on
        assertEquals(List.of(3, 30), actions(items));

        inst.setRestrictedSession("grp-physics", false);
        // Second pass: the group is no longer restricted, but emoji reactions are switched off.
        inst.setEmojiReactionEnabled(false);
        items.clear();
        // The list is rebuilt because fill changed it in place.
        for (int action : new int[] {30, 22, 6}) items.add(new MessageMenuItem(action, "a" + action));
        menus.fill(items, new MenuFillArgs(new MenuFillArgs.MenuContext(inst), "grp-physics"));
        // reactions off: 30 goes; quote-reply pattern: reply (6) becomes 7
        assertEquals(List.of(7, 22), actions(items));
        // The fill only reads the restriction, which still holds the value set above.
        assertFalse(inst.isRestrictedSession("grp-physics"));
    }

    private static List<Integer> actions(List<MessageMenuItem> items) {
        // Action codes are collected in list order, so a single equality check compares both
        // content and order.
        List<Integer> out = new ArrayList<>();
        for (MessageMenuItem i : items) out.add(i.getAction());
        return out;
    }
}
