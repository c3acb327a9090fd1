package us.zoom.zmsg.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.MsgCodingPolicy;
import us.zoom.zmsg.model.GroupAction;
import us.zoom.zmsg.model.msgbody.MsgBodyEncodeListKt;

/**
 * The message-body coding registry. The policy comes through the service router from MsgBodyCodingProvider;
 * each registered message type's body is encoded and decoded back by its coder.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBodyCodingTest {

    @Test
    public void bodiesOfRegisteredTypesRoundTrip() {
        MsgCodingPolicy policy = MsgBodyEncodeListKt.getMsgCodingPolicy();

        // group action (type 21): an object body
        GroupAction removed = new GroupAction(4, "grp-physics", "jid-teacher", true);
        String text = policy.encode(21, removed);
        GroupAction back = (GroupAction) policy.decode(21, text);
        assertEquals(4, back.getActionType());
        assertEquals("grp-physics", back.getGroupId());
        assertEquals("jid-teacher", back.getActionOwnerId());
        assertTrue(back.isMeInBuddies());

        // channel tab, bot and PMC types: text bodies
        for (int type : new int[] {37, 38, 39, 35, 36, 63, 64, 65, 67}) {
            assertTrue(policy.isRegistered(type));
            assertEquals("tab:homework", policy.decode(type, policy.encode(type, "tab:homework")));
        }

        // a type no coder was registered for has no coded body
        assertFalse(policy.isRegistered(1));
        assertNull(policy.encode(1, "plain"));
    }
}
