/*
 * Runs the external-requests screen under Robolectric against a messenger seeded with two received
 * requests and one sent request. show() is expected to start another activity rather than add a
 * fragment to the caller, so the test takes the started intent from the activity's shadow and
 * builds the host SimpleActivity from it. The tab labels, the rows of the received page and the
 * messenger's lists are checked before and after an accept click, and the back button must finish
 * the host.
 */
package us.zoom.zimmsg.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.SimpleActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.proguard.MessengerHolder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * External requests: opened from a chat screen, the requests screen shows the messenger's received and sent
 * external contact requests in two tabs; accepting a request makes the requester an external contact and the tab's
 * count follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalRequestsTest {

    @After
    public void tearDown() {
        // Clears the shared holder so the seeded requests do not reach other tests.
        MessengerHolder.getInstance().setZoomMessenger(null);
    }

    @Test
    public void listsRequestsAndAccepts() {
        ZoomMessenger messenger = new ZoomMessenger();
        messenger.setMyself(new ZoomBuddy("jid-me", "Ram Sharma"));
        messenger.addExternalRequest(new ZoomBuddy("jid-tutor", "Hari Tutor"));
        messenger.addExternalRequest(new ZoomBuddy("jid-coach", "Gita Coach"));
        messenger.addSentExternalRequest("parent@example.com");
        MessengerHolder.getInstance().setZoomMessenger(messenger);

        ZMActivity chat = Robolectric.setupActivity(ZMActivity.class);
        MMExternalRequestsFragment.Companion.show(chat, chat.getSupportFragmentManager(), false, "route");
        // getNextStartedActivity returns the intent that show started, or null if show started
        // nothing.
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertNotNull(intent);
        // setup takes the host through create, start and resume so its views exist; idling then
        // runs pending main-thread work.
        SimpleActivity host = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // Each tab label carries the size of its list in parentheses: two received and one sent.
        assertEquals("Requests (2)", tabs.getTabAt(0).getText().toString());
        assertEquals("Sent (1)", tabs.getTabAt(1).getText().toString());

        ViewPager pager = host.findViewById(R.id.tab_viewpager);
        // The received page is the pager's first child; each row in it has the name at child 0 and
        // the accept button at child 1.
        ViewGroup received = (ViewGroup) pager.getChildAt(0);
        assertEquals(2, received.getChildCount());
        ViewGroup first = (ViewGroup) received.getChildAt(0);
        assertEquals("Hari Tutor", ((TextView) first.getChildAt(0)).getText().toString());

        ((Button) first.getChildAt(1)).performClick();
        // Accepting drops the request from the messenger and marks the requester as an external
        // contact; the row list and the tab count update without the looper being idled.
        assertEquals(1, messenger.getExternalRequests().size());
        assertTrue(messenger.getBuddyWithJID("jid-tutor").isExternalContact());
        assertEquals(1, received.getChildCount());
        assertEquals("Gita Coach", ((TextView) ((ViewGroup) received.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Requests (1)", tabs.getTabAt(0).getText().toString());

        // back closes the screen
        host.findViewById(R.id.btnBack).performClick();
        // isFinishing is true as soon as finish has been called on the host.
        assertTrue(host.isFinishing());
    }
}
