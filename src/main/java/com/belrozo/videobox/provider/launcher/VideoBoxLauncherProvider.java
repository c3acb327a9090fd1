/*
 * After the app finishes initialising, reads a group ID, a group name and an option string from
 * the launch extra and stores that basic group info locally through the messenger. Nothing happens
 * if the messenger is missing, the notification jump option is off, or the ID is empty or fails
 * the channel ID check. The sync runs at most once per provider instance.
 */
package com.belrozo.videobox.provider.launcher;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.annotation.ZmRoute;
import us.zoom.module.api.ILauncherService;
import us.zoom.proguard.ChannelIdChecker;
import us.zoom.proguard.Logger;
import us.zoom.proguard.MessengerHolder;
import us.zoom.proguard.ResourceProvider;
import us.zoom.proguard.StringUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

@ZmRoute(path = "/exportApi/service/zmLauncherService")
public class VideoBoxLauncherProvider implements ILauncherService {
    /**
     * Set just before the sync call, so later launches are still logged but return before syncing
     * again.
     */
    private boolean mCalled = false;

    @Override
    public void onDoExtraAfterAppInited(ILauncherService.LauncherExtra extra) {
        ZoomMessenger zoomMessenger = MessengerHolder.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        boolean enabled = zoomMessenger.isMobileNotificationJumpOptimizationEnabled();
        if (!enabled) {
            return;
        }

        // The extra's launch ID, URL and tag fields carry the group ID, group name and numeric
        // channel option text.
        String groupId = extra.getLaunchId();
        String groupName = extra.getLaunchUrl();
        String extraStr = extra.getLaunchTag();
        if (StringUtils.isEmpty(groupId)) {
            return;
        }
        if (!ChannelIdChecker.isValid(groupId)) {
            return;
        }

        // A missing name falls back to a localized default so the group info always has a name.
        if (StringUtils.isEmpty(groupName)) {
            groupName = ResourceProvider.getString(R.string.mm_session_default_group_name_654387);
        }

        Logger.d("VideoBoxLauncherProvider", new StringBuilder()
                .append("groupName[")
                .append(groupName)
                .append("], groupId[")
                .append(groupId)
                .append("], channelOption[")
                .append(extraStr)
                .append("]")
                .toString());
        if (mCalled) {
            return;
        }
        // Stays 0 when the tag is null or not a number, so "abc" gives 0 and "12" gives 12.
        long channelOption = 0L;
        if (extraStr != null) {
            try {
                channelOption = Long.parseLong(extraStr);
            } catch (Exception e) {
                // Ignore
            }
        }
        // The flag is raised before the call, so a failing sync is not retried by this instance.
        mCalled = true;
        zoomMessenger.syncChannelInfoToLocalQuickly(IMProtos.BasicGroupInfo.newBuilder()
                .setGroupId(groupId)
                .setGroupName(groupName)
                .setRoomFlag(channelOption)
                .build());
    }
}
