/*
 * Tests IPCPort through a subclass whose transport can be switched down, and the PT2ZClipsIPCPort
 * singleton through ZClipsServiceHolder and ZClipsProcessMgr. Messages between this process and
 * the clips process carry an 8-byte header, the sender pid then the target pid as two ints, ahead
 * of the payload. The singleton and the process id persist between tests, so tearDown clears the
 * service, the process id, the cached messages and the ready flag.
 */
package us.zoom.common.ipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.belrozo.videobox.ptapp.PT2ZClipsIPCPort;
import com.belrozo.videobox.ptapp.ZClipsProcessMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.component.businessline.dependentapi.communication.IZmBusinessLine;
import us.zoom.proguard.IPCMessageEncoder;
import us.zoom.proguard.ZClipsService;
import us.zoom.proguard.ZClipsServiceHolder;

/**
 * The inter-process message port. Messages that can't be sent are queued and go out, in their order, before the
 * next one; incoming messages for another process or from an ignored sender are dropped, the others wait until the
 * native side is ready. (The port's native methods are Robolectric's no-ops: the class is instrumented.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
        instrumentedPackages = {"us.zoom.common.ipc.IPCPort", "com.belrozo.videobox.ptapp.PT2ZClipsIPCPort"})
public class MessagePortTest {

    /** A port over a transport that fails while it is down and keeps what it carried. */
    static class TestPort extends IPCPort {
        /**
         * While true, sendMessageThroughAIDL throws, which _sendMessage must absorb and treat as a
         * failed send.
         */
        boolean down;
        final List<String> carried = new ArrayList<>();

        @Override
        protected boolean sendMessageThroughAIDL(byte[] messageData) {
            if (down) throw new IllegalStateException("peer not connected");
            carried.add(new String(messageData));
            return true;
        }

        /**
         * Fixed answers for the port's type, log tag and sender filter, so only the transport
         * behaviour varies between cases.
         */
        @Override protected int getPortType() { return 7; }
        @Override protected String getTag() { return "TestPort"; }
        @Override protected boolean ignoreSender(int pid) { return pid == 4242; }
    }

    @After
    public void tearDown() {
        ZClipsServiceHolder.INSTANCE.setService(IZmBusinessLine.Clips.ordinal(), null);
        ZClipsProcessMgr.getInstance().setCurrentZClipsProcessId(0);
        PT2ZClipsIPCPort.getInstance().clearAllCachedMessages();
        PT2ZClipsIPCPort.getInstance().setNativePortReady(false);
    }

    @Test
    public void failedSendsAreQueuedAndGoOutInOrderBeforeTheNextMessage() {
        TestPort port = new TestPort();
        port.down = true;
        // Each failed send returns false instead of letting the exception escape, and the message
        // is kept for later.
        assertFalse(port._sendMessage("one".getBytes()));
        assertFalse(port._sendMessage("two".getBytes()));
        assertTrue(port.carried.isEmpty());

        port.down = false;
        // The first successful send flushes the queued messages ahead of the new one, so three
        // carried messages result, oldest first.
        assertTrue(port._sendMessage("three".getBytes()));
        assertEquals(Arrays.asList("one", "two", "three"), port.carried);
        // A null message is refused with false.
        assertFalse(port._sendMessage(null));
    }

    @Test
    public void clipsPortQueuesUntilTheClipsServiceIsThereThenSendsInOrder() {
        // A pid other than this process's, used as the target written into each outgoing header.
        int clipsPid = Process.myPid() + 2;
        ZClipsProcessMgr.getInstance().setCurrentZClipsProcessId(clipsPid);
        PT2ZClipsIPCPort port = PT2ZClipsIPCPort.getInstance();

        // With no clips service registered, both sends fail and are queued; the first one's result
        // isn't checked.
        port.sendMessage("first".getBytes());
        assertFalse(port.sendMessage("second".getBytes()));
        ZClipsService service = new ZClipsService();
        ZClipsServiceHolder.INSTANCE.setService(IZmBusinessLine.Clips.ordinal(), service);
        // Once the service is set, the next send delivers the two queued messages first, so the
        // service holds three in order.
        assertTrue(port.sendMessage("third".getBytes()));

        List<byte[]> sent = service.getSentMessages();
        assertEquals(3, sent.size());
        assertArrayEquals(IPCMessageEncoder.encode(Process.myPid(), clipsPid, "first".getBytes()), sent.get(0));
        // Skipping the 8 header bytes leaves the payload.
        assertEquals("second", new String(sent.get(1), 8, sent.get(1).length - 8));
        ByteBuffer third = ByteBuffer.wrap(sent.get(2));
        assertEquals(Process.myPid(), third.getInt());
        assertEquals(clipsPid, third.getInt());
        assertEquals("third", new String(sent.get(2), 8, sent.get(2).length - 8));
    }

    @Test
    public void clipsPortKeepsOnlyMessagesFromTheClipsProcessAndFlushesThemWhenReady() throws Exception {
        int clipsPid = Process.myPid() + 2;
        ZClipsProcessMgr.getInstance().setCurrentZClipsProcessId(clipsPid);
        PT2ZClipsIPCPort port = PT2ZClipsIPCPort.getInstance();

        // Dropped because the sender is not the clips process.
        port.onMessageReceived(IPCMessageEncoder.encode(1234, Process.myPid(), "stranger".getBytes()));
        // Dropped because the target is not this process.
        port.onMessageReceived(IPCMessageEncoder.encode(clipsPid, Process.myPid() + 9, "not mine".getBytes()));
        // The only message kept: from the clips process to this one.
        port.onMessageReceived(IPCMessageEncoder.encode(clipsPid, Process.myPid(), "hello".getBytes()));
        // A header-only message with sender 0 is dropped too, since 0 is not the clips pid.
        port.onMessageReceived(new byte[8]);

        // The native port isn't ready yet, so kept messages wait in the receive queue.
        List<byte[]> queued = receiveQueue(port);
        assertEquals(1, queued.size());
        assertEquals("hello", new String(queued.get(0), 8, 5));

        // Marking the native port ready flushes the waiting messages and leaves the queue empty.
        port.setNativePortReady(true);
        assertTrue(receiveQueue(port).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static List<byte[]> receiveQueue(IPCPort port) throws Exception {
        Field field = IPCPort.class.getDeclaredField("mReceiveMessageBuff");
        field.setAccessible(true);
        return (List<byte[]>) field.get(port);
    }
}
