/*
 * Carries messages in both directions for a port whose transport, port type and sender filter come
 * from subclasses. Outgoing messages go through sendMessageThroughAIDL; when sending throws, the
 * message is queued, and the queue is drained before the next send so order is kept. Incoming
 * messages are filtered by the process ids in their 8-byte header and queued while the native side
 * is not ready. _setNativePortReady(true) then flushes that queue to native code, and initialize()
 * passes the port type to native code, which receives it again with every delivered message.
 */
package us.zoom.common.ipc;

import android.os.Process;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.BooleanMessageFormatter;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.ListSizeFormatter;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.MessageHeaderParser;

public abstract class IPCPort {
    @NonNull
    private List<byte[]> mSendMessageBuff = new ArrayList<>();
    @NonNull
    private List<byte[]> mReceiveMessageBuff = new ArrayList<>();

    private boolean mNativePortReady = false;

    /**
     * Returns what sendMessageThroughAIDL answers for this message once every queued message
     * reached it without an exception. When it throws, the new message joins the end of the
     * queue, behind older ones. Null input returns false and is never queued.
     */
    protected boolean _sendMessage(@Nullable final byte[] messageData) {
        if (messageData == null)
            return false;
        Logger.debug(getTag(), MessageBuilder.create("_sendMessage, message.length=").append(messageData.length).toString());

        boolean succeeded = false;
        try {
            // Flushing first keeps order: older messages that failed earlier reach the transport
            // before this one.
            this.flushBufferedSendingMessage();

            succeeded = this.sendMessageThroughAIDL(messageData);
        } catch (Exception e) {
            Logger.error(getTag(), e, "_sendMessage, exception");
            this.cacheSendingMessage(messageData);
        }

        return succeeded;
    }

    /**
     * Becoming ready drains the receive queue at once while still holding this object's lock, so
     * no new message can be dispatched between the flag change and the flush.
     */
    protected synchronized void _setNativePortReady(final boolean ready) {
        Logger.debug(getTag(), BooleanMessageFormatter.format("_setNativePortReady called, ready=", ready));
        this.mNativePortReady = ready;
        if (this.mNativePortReady)
            this.flushBufferedReceivingMessage();
    }

    protected void cacheRecevingMessage(@NonNull final byte[] messageData) {
        this.mReceiveMessageBuff.add(messageData);
        Logger.debug(getTag(), ListSizeFormatter.appendSize(this.mReceiveMessageBuff, MessageBuilder.create("cacheRecevingMessage called, new cache size is:")));
    }

    protected void cacheSendingMessage(@NonNull final byte[] messageData) {
        this.mSendMessageBuff.add(messageData);
        Logger.debug(getTag(), ListSizeFormatter.appendSize(this.mSendMessageBuff, MessageBuilder.create("cacheSendingMessage called, new cache size is:")));
    }

    /**
     * Drops queued messages in both directions without sending or delivering them.
     */
    public synchronized void clearAllCachedMessages() {
        this.mSendMessageBuff.clear();
        this.mReceiveMessageBuff.clear();
    }

    /**
     * Each queued message goes back through onMessageReceived, so it is checked again and, with
     * the port ready, passed to native code; it is removed only after that call returns.
     */
    public void flushBufferedReceivingMessage() {
        if (this.mReceiveMessageBuff.size() > 0) {
            Logger.info(getTag(), "flushBufferedReceivingMessage, size=%d", this.mReceiveMessageBuff.size());

            Iterator<byte[]> iterator = this.mReceiveMessageBuff.iterator();
            while (iterator.hasNext()) {
                this.onMessageReceived(iterator.next());
                iterator.remove();
            }
        }
    }

    /**
     * A message is removed only after it was sent without an exception, so when a send throws,
     * that message and all after it stay queued and the exception reaches the caller. A port that
     * answers false has queued the message again itself, behind the others, so order is kept.
     */
    public void flushBufferedSendingMessage() {
        if (this.mSendMessageBuff.size() > 0) {
            Logger.info(getTag(), "flushBufferedSendingMessage, size=%d", this.mSendMessageBuff.size());

            for (int n = this.mSendMessageBuff.size(); n > 0; n--) {
                this.sendMessageThroughAIDL(this.mSendMessageBuff.get(0));
                this.mSendMessageBuff.remove(0);
            }
        }
    }

    public void initialize() {
        this.nativeInit(this.getPortType());
    }

    public synchronized void onMessageReceived(@Nullable final byte[] messageData) {
        // Anything of 8 bytes or less is dropped, since it holds no payload past the 8-byte
        // header.
        if (messageData == null || messageData.length <= 8)
            return;

        final Pair<Integer, Integer> result = MessageHeaderParser.parsePids(messageData);
        final int senderPid = result.first;
        final int receiverPid = result.second;

        final int myPid = Process.myPid();
        Logger.info(getTag(), "onMessageReceived, message.length=%d, senderPid=%d, receiverPid=%d, myPid=%d", messageData.length, senderPid, receiverPid, myPid);
        // A message addressed to another process is dropped, not queued.
        if (receiverPid != myPid) {
            Logger.error(getTag(), "onMessageReceived return, I'm not the receiver");
            return;
        }

        // Messages from an ignored sender are dropped before the readiness check, so they are
        // never queued.
        if (this.ignoreSender(senderPid)) {
            Logger.error(getTag(), "onMessageReceived return, sender is ignored");
            return;
        }

        // Only messages that passed both checks are queued while native is not ready.
        if (!this.mNativePortReady) {
            this.cacheRecevingMessage(messageData);
            Logger.error(getTag(), "onMessageReceived, !mNativePortReady, message cached");
            return;
        }

        try {
            // payload starts after the 8-byte header
            this.onMessageReceivedImpl(this.getPortType(), messageData, 8);

            Logger.info(getTag(), "onMessageReceived end");
        } catch (Exception e) {
            // Exceptions from native delivery are reported and swallowed, so one bad message does
            // not stop a flush of the rest of the queue.
            ExceptionReporter.report(e);
        }
    }

    /**
     * Sends one message to the other side; a thrown exception makes _sendMessage queue the
     * message.
     */
    protected abstract boolean sendMessageThroughAIDL(@NonNull final byte[] messageData);

    protected abstract int getPortType();

    @NonNull
    protected abstract String getTag();

    /**
     * Returns true for a sender pid whose messages must be dropped.
     */
    protected abstract boolean ignoreSender(int pid);

    private native void nativeInit(int portType);

    private native void onMessageReceivedImpl(int portType, byte[] messageData, int offset);
}
