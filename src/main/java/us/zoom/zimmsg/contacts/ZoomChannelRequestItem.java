/*
 * Serializable record of one sent channel invitation, built from an IMProtos.SentInvitation proto.
 * fromSentInvitationProto copies the channel, invitee and status fields. It then resolves the
 * invitee either as an email-only pending contact or as a buddy looked up by JID, which also
 * decides isCanChat. getView binds the record to a recycled or new ZoomChannelRequestItemView, and
 * only status can change after creation.
 */
package us.zoom.zimmsg.contacts;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.io.Serializable;

import us.zoom.proguard.MessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class ZoomChannelRequestItem implements Serializable {

    @Nullable
    private String channelId;

    @Nullable
    private String channelName;

    /**
     * When true, userJidOrEmail holds an email address rather than a JID.
     */
    private boolean onlyEmail;

    @Nullable
    private String userJidOrEmail;

    @Nullable
    private String userName;

    private int status;

    private long updateTime;

    /**
     * Copied from the proto's join-group-not-allowed reason.
     */
    private int reason;

    private boolean isCanChat;

    @Nullable
    private ZmBuddyMetaInfo mIMAddrBookItem;

    public ZoomChannelRequestItem() {
    }

    /**
     * Returns null for a null proto. Email-only invitees get a locally made pending item and are
     * never chat-capable; others are looked up through the messenger by JID. In either case
     * mIMAddrBookItem may still be null, and the view then binds nothing.
     */
    @Nullable
    public static ZoomChannelRequestItem fromSentInvitationProto(
            @Nullable IMProtos.SentInvitation sentInvitationProto,
            @NonNull ZoomMessenger zoomMessenger) {

        if (sentInvitationProto == null) {
            return null;
        }

        final ZoomChannelRequestItem result = new ZoomChannelRequestItem();
        result.onlyEmail = sentInvitationProto.getOnlyEmail();
        result.channelId = sentInvitationProto.getChannelId();
        result.channelName = sentInvitationProto.getChannelName();
        result.userJidOrEmail = sentInvitationProto.getUserJidOrEmail();
        result.userName = sentInvitationProto.getUserName();
        result.status = sentInvitationProto.getStatus();
        result.updateTime = sentInvitationProto.getUpdateTime();
        result.reason = sentInvitationProto.getJoinGroupNotAllowedReason();

        if (result.onlyEmail) {
            result.mIMAddrBookItem = ZmBuddyMetaInfo.initLocalPendingItemFromEmail(
                    result.userJidOrEmail,
                    MessengerHolder.getInstance());
            result.isCanChat = false;
        } else {
            result.mIMAddrBookItem = ZmBuddyMetaInfo.fromZoomBuddy(
                    zoomMessenger.getBuddyWithJID(result.userJidOrEmail),
                    MessengerHolder.getInstance());
            result.isCanChat = zoomMessenger.isCanChat(result.userJidOrEmail);
        }

        return result;
    }

    @Nullable
    public String getChannelId() {
        return channelId;
    }

    @Nullable
    public String getChannelName() {
        return channelName;
    }

    @Nullable
    public ZmBuddyMetaInfo getIMAddrBookItem() {
        return mIMAddrBookItem;
    }

    public int getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Nullable
    public String getUserJidOrEmail() {
        return userJidOrEmail;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    /**
     * Reuses convertView only when it is already a ZoomChannelRequestItemView, otherwise creates
     * one; either way the view is rebound to this item.
     */
    @Nullable
    public ZoomChannelRequestItemView getView(Context context, View convertView) {
        ZoomChannelRequestItemView v;
        if ((convertView instanceof ZoomChannelRequestItemView)) {
            v = (ZoomChannelRequestItemView) convertView;
        } else {
            v = new ZoomChannelRequestItemView(context);
        }
        v.setChannelRequestItem(this);
        return v;
    }

    public boolean isCanChat() {
        return isCanChat;
    }

    public boolean isOnlyEmail() {
        return onlyEmail;
    }

    /**
     * Lets callers update the status on an existing record without rebuilding it from the proto.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
