/*
 * Drives CommClickMessageHandler against an in-memory messenger context and navigation context,
 * with the handler bound to a bare fragment inside a Robolectric activity. Each click outcome is
 * checked through the state that those contexts and the items record. The voice test spans two
 * calls in a set order: a click that starts a download, then a download callback that starts
 * playback. The file test reuses the navigators' recorded lists, so each assertion includes what
 * the earlier steps opened.
 */
package us.zoom.zmsg.message.handler.impl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.zoom.proguard.MMSessionContext;
import us.zoom.proguard.MessageActionData;
import us.zoom.proguard.MessageHandlerHost;
import us.zoom.proguard.NavContext;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.model.MentionGroupAction;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

/**
 * Tapping a message opens what its type asks for: a voice message is fetched and played (and marked played in the
 * messenger), a local file opens in the media viewer, a cloud file asks for sign-in unless authorised, a group mention
 * opens the group.
 */
@RunWith(RobolectricTestRunner.class)
public class CommClickMessageHandlerTest {
    /**
     * Shared with the handler through the host below; the tests seed buddies, sessions and
     * authorised tokens here before clicking.
     */
    private final MMSessionContext inst = new MMSessionContext();
    /**
     * Records each screen the handler opens as a kind-prefixed id, such as media:img-1, which the
     * asserts compare against.
     */
    private final NavContext nav = new NavContext();
    private CommClickMessageHandler handler;

    @Before
    public void setUp() {
        // The fragment needs a running host activity so that commitNow can attach it synchronously
        // before the handler is bound.
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        Fragment screen = new ChatScreen();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        handler = new CommClickMessageHandler(new MessageHandlerHost() {
            @Override
            public MMSessionContext getMessengerInst() {
                return inst;
            }

            @Override
            public NavContext getNavContext() {
                return nav;
            }
        }, (item, longClick) -> { });
        // Binding comes after commitNow, so the handler is given a fragment that is already
        // attached; the second argument is left null.
        handler.bind(screen, null);
    }

    /** the chat screen the handler is bound to */
    public static class ChatScreen extends Fragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                android.os.Bundle savedInstanceState) {
            // A plain empty layout is enough, since no test inspects the screen's views.
            return new android.widget.FrameLayout(inflater.getContext());
        }
    }

    private MessageItem item(String id, int type) {
        MessageItem item = new MessageItem();
        // Every item uses the session id that the voice test registers as both a buddy and a
        // session.
        item.sessionId = "jid-click-sita";
        item.messageId = id;
        item.msgType = type;
        return item;
    }

    @Test
    public void voiceMessageIsFetchedPlayedAndMarked() throws Exception {
        inst.getZoomMessenger().addBuddy(new ZoomBuddy("jid-click-sita", "Sita Karki"));
        ZoomMessage voice = new ZoomMessage("voice-1", "jid-click-sita", "", 1000L);
        inst.getZoomMessenger().getSessionById("jid-click-sita").addMessage(voice);
        MessageItem item = item("voice-1", 2);

        // The first click only starts fetching: the item is marked downloading, and nothing plays
        // until the download callback below.
        handler.onMessageItemClick(null, null, MessageItemAction.MessageItemClick, new MessageActionData(item));
        assertTrue(item.downloading);
        assertFalse(item.playing);

        // the messenger reports the file downloaded
        File file = File.createTempFile("voice", ".amr");
        // The path and the downloaded flag are set before the callback, because this is the item
        // state the callback meets when it starts playback.
        item.url = file.getAbsolutePath();
        item.downloaded = true;
        // The session and message ids match the clicked item. After this call the test expects the
        // item to be playing, the item to be marked played, and the messenger's own message to be
        // marked played.
        handler.onFileDownloaded(item, "jid-click-sita", "voice-1", 0L, 0);
        assertTrue(item.playing);
        assertTrue(item.markedPlayed);
        assertTrue(voice.isPlayed());

        // Advancing the main looper by 1100 ms lets the empty recording run out, after which
        // playing is expected to be false again.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertFalse(item.playing);
    }

    @Test
    public void filesOpenByKindAndMentionsOpenTheGroup() throws Exception {
        MessageItem image = item("img-1", 4);
        image.localPath = File.createTempFile("photo", ".jpg").getAbsolutePath();
        // The local path points at an existing file, so the image opens directly in the media
        // viewer with no prompt.
        handler.openMessageClick(image);
        assertEquals(List.of("media:img-1"), nav.getMessageNavigator().getOpened());

        MessageItem cloud = item("doc-1", 45);
        cloud.fileMessage = true;
        cloud.authToken = "token-doc-1";
        // This item's token is not in the authorised set, so a confirmation dialog is shown
        // instead of opening; only its positive button leads on to the cloud file.
        handler.openMessageClick(cloud);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs whatever the button click posted before the file navigator is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cloud:doc-1"), nav.getFileNavigator().getOpened());

        // Once the token is authorised, the same kind of item opens at once with no dialog, and it
        // is appended after doc-1 in the file navigator's list.
        inst.addAuthorizedToken("token-doc-2");
        MessageItem authorised = item("doc-2", 45);
        authorised.fileMessage = true;
        authorised.authToken = "token-doc-2";
        handler.openMessageClick(authorised);
        assertEquals(List.of("cloud:doc-1", "cloud:doc-2"), nav.getFileNavigator().getOpened());

        MessageItem mention = item("mention-1", 75);
        // The mention's channel and group ids are recorded joined by a slash, after the earlier
        // image entry in the same navigator.
        mention.mentionGroupAction = new MentionGroupAction("ch-physics", "grp-lab");
        handler.openMessageClick(mention);
        assertEquals(List.of("media:img-1", "mention:ch-physics/grp-lab"), nav.getMessageNavigator().getOpened());
    }
}
