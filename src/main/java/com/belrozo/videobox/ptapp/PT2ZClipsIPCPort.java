/*
 * Process-wide singleton port that carries byte messages between this process and a separate clips
 * process. Outgoing messages go through the base class to sendMessageThroughAIDL. That method
 * wraps the payload with the sender and receiver process IDs and hands it to the clips service
 * over AIDL. If the service is missing, the clips process is still being created, or the send
 * throws, the message is cached and false is returned. Incoming messages are accepted only from
 * the process ID that ZClipsProcessMgr currently reports.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.common.ipc.IPCPort;
import us.zoom.component.businessline.dependentapi.communication.IZmBusinessLine;
import us.zoom.component.businessline.dependentapi.communication.IZmBusinessLineIPCMode;
import us.zoom.component.businessline.dependentapi.communication.IZmBusinessLineThreadMode;
import us.zoom.proguard.IPCMessageEncoder;
import us.zoom.proguard.ExceptionReporter;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ZClipsService;
import us.zoom.proguard.ZClipsServiceHolder;

public class PT2ZClipsIPCPort extends IPCPort {

    private static final String TAG = "PT2ZClipsIPCPort";

    @Nullable
    private static PT2ZClipsIPCPort instance = null;

    private PT2ZClipsIPCPort() {
    }

    @NonNull
    public static synchronized PT2ZClipsIPCPort getInstance() {
        if (instance == null) {
            instance = new PT2ZClipsIPCPort();
        }
        return instance;
    }

    @Override
    protected boolean ignoreSender(int senderPid) {
        return senderPid != ZClipsProcessMgr.getInstance().getCurrentZClipsProcessId();
    }

    public boolean sendMessage(@Nullable byte[] message) {
        return _sendMessage(message);
    }

    @Override
    protected boolean sendMessageThroughAIDL(@NonNull byte[] message) {
        ZClipsService zClipsService = ZClipsServiceHolder.INSTANCE.getService(IZmBusinessLine.Clips.ordinal());
        if (zClipsService == null) {
            Logger.d(TAG, "sendMessageThroughAIDL failed, zClipsService not ready");
            cacheSendingMessage(message);
            return false;
        }
        // A clips process still starting up cannot receive yet, so the message is cached rather
        // than sent.
        if (ZClipsProcessMgr.getInstance().isCreatingProcess()) {
            Logger.d(TAG, "sendMessageThroughAIDL failed, zclips process not ready");
            cacheSendingMessage(message);
            return false;
        }

        try {
            int senderPid = android.os.Process.myPid();
            int receiverPid = ZClipsProcessMgr.getInstance().getCurrentZClipsProcessId();

            // The envelope names this process as sender and the current clips process as receiver,
            // so the receiving side's pid filter can accept it.
            byte[] encodedMessage = IPCMessageEncoder.encode(senderPid, receiverPid,
                    message);
            Logger.e(getTag(), "sendMessageThroughAIDL, senderPid=%d, receiverPid=%d, encodedMessage.encodedMessage=%d",
                    senderPid, receiverPid, encodedMessage.length);

            // The Clips ordinal addresses the business line, and the mode arguments request AIDL
            // transport with no particular thread.
            zClipsService.sendMessage(IZmBusinessLine.Clips.ordinal(), encodedMessage,
                    IZmBusinessLineIPCMode.AIDL.ordinal(),
                    IZmBusinessLineThreadMode.Unspecified.ordinal());
            Logger.e(getTag(), "sendMessageThroughAIDL end");
            return true;
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        // Reached only when encoding or sending threw, so the failed message is cached the same
        // way as when the service is not ready.
        cacheSendingMessage(message);
        return false;
    }

    public void setNativePortReady(boolean nativePortReady) {
        _setNativePortReady(nativePortReady);
    }

    @Override
    protected int getPortType() {
        return 2;
    }

    @Override
    @NonNull
    protected String getTag() {
        return TAG;
    }
}
