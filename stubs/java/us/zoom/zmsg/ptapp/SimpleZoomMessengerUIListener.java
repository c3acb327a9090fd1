// Stand-in for the meeting SDK's messenger UI listener with empty handlers: the messenger's events a chat screen hears.
package us.zoom.zmsg.ptapp;

import android.os.Bundle;

import java.util.List;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.proguard.MMSessionContext;
import us.zoom.zmsg.model.GroupAction;

public class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
    @Override
    public void Notify_MyDeviceListInfoReady() { }

    @Override
    public void Notify_MyDeviceListPresenceChange() { }

    public boolean onIndicateMessageReceived(String sessionId, String reqId, String msgGuid) { return false; }

    public void On_DestroyGroup(int retCode, String reqId, String groupId, String extra, long timeStamp) { }

    public void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo retInfo) { }

    public void onGroupAction(int result, GroupAction groupAction, String sessionID, MMSessionContext messengerInst) { }

    public void indicate_BuddyBlockedByIB(List<String> blockReason) { }

    public void Indicate_EditMessageResultIml(String reqId, String sessionID, String msgGuid, long result,
            long serverTime, boolean isoffline, MMSessionContext messengerInst) { }

    public void Indicate_RevokeMessageResult(String sessionId, String reqId, String msgGuid, String extParam,
            long result, long serverTime, boolean isoffline, List<String> mmAtInfoList, Bundle object,
            MMSessionContext messengerInst) { }

    public void Indicate_DownloadGIFFromGiphyResultIml(int result, String vcpId, String reqId, String sessionID,
            String randomURL, String localPath) { }

    public void Notify_FetchHistoryMessagesByIDExpress(String sessionId, String sessionId_, List<String> list) { }

    public void onConfirmPreviewPicFileDownloaded(String sessionId, String fileId, long offset, int errCode) { }

    public void onConfirmFileDownloaded(String sessionId, String fileId, long offset, int errCode) { }
}
