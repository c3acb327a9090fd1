/*
 * Checks the channel-requests list view and the select-contacts data set under Robolectric. The
 * list tests hand sent invitations to MMChannelRequestsRecyclerView, then measure and lay it out
 * at a fixed 1080x1920 so its rows exist as child views, and read row text by view id. The first
 * list test uses the messenger already in MessengerHolder; the second passes a plain list and
 * never touches the messenger. The data-set test adds, updates, sorts, finds and filters
 * MMSelectContactsListItem entries with no view at all.
 */
package us.zoom.zimmsg.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.MessengerHolder;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The channel requests list shows the messenger's pending channel invitations, newest first, with each one's
 * name, status and channel; declining one withdraws it from the messenger. The select-contacts data set keeps,
 * filters and sorts contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelRequestsTest {

    @Test
    public void listShowsAndDeclinesTheMessengersInvitations() {
        // Uses the messenger already in the holder; nothing in this class resets it afterwards.
        ZoomMessenger messenger = MessengerHolder.getInstance().getZoomMessenger();
        ZoomBuddy sita = new ZoomBuddy("jid-req-sita", "Sita Karki");
        messenger.addBuddy(sita);
        // Per the assertions below, status 2 shows as pending admin approval and status 3 as
        // pending user consent, and the invitation with time 2000 becomes the first row, ahead of
        // the one with 1000.
        messenger.addSentInvitation(new IMProtos.SentInvitation("ch-physics", "Physics XI", "jid-req-sita", "Sita Karki",
                false, 2, 1000L, 0));
        messenger.addSentInvitation(new IMProtos.SentInvitation("ch-physics", "Physics XI", "parent@school.example", null,
                true, 3, 2000L, 0));

        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMChannelRequestsRecyclerView list = new MMChannelRequestsRecyclerView(activity);
        activity.setContentView(list);
        list.setSentInvitations(messenger.getSentInvitations());
        // RecyclerView creates row views only during layout, so without this measure and layout
        // pass getChildAt would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is the newer invitation; it has a null name, so the row shows its email as the
        // screen name, and the external-user label is visible.
        ZoomChannelRequestItemView first = (ZoomChannelRequestItemView) list.getChildAt(0);
        assertEquals("parent@school.example", text(first, R.id.txtScreenName));
        assertEquals("Pending user consent", text(first, R.id.txtStatus));
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtExternalUser).getVisibility());
        ZoomChannelRequestItemView second = (ZoomChannelRequestItemView) list.getChildAt(1);
        assertEquals("Sita Karki", text(second, R.id.txtScreenName));
        assertEquals("Pending admin approval", text(second, R.id.txtStatus));
        assertEquals("Channel: Physics XI", text(second, R.id.txtChannel));

        // Declining takes the invitation out of the messenger at once, leaving one of two, and
        // shows a waiting dialog under the tag checked next; the row is then removed from the list
        // by the user's jid.
        second.findViewById(R.id.btnDecline).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, messenger.getSentInvitations().getSentInvitationListList().size());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChannelRequestsFragmentWaitingDialog"));
        list.removeRequestByUserJidOrEmail("jid-req-sita");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aWithdrawnInvitationTakesItsOwnRowAndAnEmptyListClearsTheRest() {
        // Three external email invitations to one channel, with times 1000, 2000 and 3000; the
        // count of 2 below confirms that the status-0 one is dropped.
        List<IMProtos.SentInvitation> invitations = Arrays.asList(
                new IMProtos.SentInvitation("ch-chem", "Chemistry XI", "sita@school.example", null, true, 2, 1000L, 0),
                new IMProtos.SentInvitation("ch-chem", "Chemistry XI", "parent@school.example", null, true, 3, 2000L, 0),
                // the newest one is settled (status 0): it has no row
                new IMProtos.SentInvitation("ch-chem", "Chemistry XI", "ram@school.example", null, true, 0, 3000L, 0));
        ZMActivity activity = Robolectric.setupActivity(ZMActivity.class);
        MMChannelRequestsRecyclerView list = new MMChannelRequestsRecyclerView(activity);
        activity.setContentView(list);
        list.setSentInvitations(invitations);
        assertEquals(2, list.getAdapter().getItemCount());

        // Here removal is matched by email, whereas the first test matched by jid; the oldest
        // invitation's row is the one left.
        list.removeRequestByUserJidOrEmail("parent@school.example");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("sita@school.example", text(list.getChildAt(0), R.id.txtScreenName));

        list.setSentInvitations(new ArrayList<>()); // the last invitation was withdrawn elsewhere
        // An empty list replaces the rows rather than being ignored, so the adapter ends with
        // none.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void selectContactsDataSetKeepsFiltersAndSorts() {
        // A deactivated item is not kept: three addItem calls leave size 2.
        MMSelectContactsDataSet set = new MMSelectContactsDataSet();
        set.addItem(new MMSelectContactsListItem("3", "Sita Karki", "sita@school.example", "jid-sita"));
        set.addItem(new MMSelectContactsListItem("1", "Anish Thapa", "anish@school.example", "jid-anish"));
        MMSelectContactsListItem gone = new MMSelectContactsListItem("9", "Old Account", "old@school.example", "jid-old");
        gone.setDeactivated(true);
        set.addItem(gone);
        assertEquals(2, set.size());
        // updateItem with an id that is not yet present reports ADD, so the set grows to three.
        assertEquals(MMSelectContactsDataSet.UpdateType.ADD,
                set.updateItem(new MMSelectContactsListItem("2", "Bikash Rai", "bikash@school.example", "jid-bikash")));
        set.sortItems();
        // The email lookup ignores case, so the upper-case local part still finds item 1.
        assertEquals("1", set.findByEmail("ANISH@school.example").getItemId());

        // The lower-case filter text keeps item 3, whose screen name holds it only with a capital
        // letter, so matching ignores case; items 1 and 2 are dropped.
        set.removeNonMatchingItems("karki");
        assertEquals(1, set.size());
        assertEquals("3", set.findByItemId("3").getItemId());
        assertNull(set.findByItemId("1"));
    }

    private static String text(View row, int id) {
        // Reads a TextView's text by id inside a row; an id missing from the row leads to a
        // NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
