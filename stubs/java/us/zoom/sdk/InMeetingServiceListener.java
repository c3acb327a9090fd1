/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), which is not served here and needs Zoom's servers
 * and native libraries.
 * The in-meeting listener the app registers through InMeetingService.addListener, with exactly the
 * callbacks the app implements; the stand-in calls onMeetingLeaveComplete when the meeting ends.
 */
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {

    /**
     * VideoStatus, AudioStatus, RecordingStatus and UVCCameraStatus declare no constants in this
     * stub, so no value of them can exist and the callbacks that take one can only be passed null,
     * unlike the Zoom Meeting SDK, where each of these enums names its states.
     */
    enum VideoStatus {
    }

    enum AudioStatus {
    }

    enum RecordingStatus {
    }

    enum UVCCameraStatus {
    }

    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);
    void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler);
    void onWebinarNeedRegister(String registerUrl);
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);
    void onWebinarNeedInputScreenName(InMeetingEventHandler handler);
    void onMeetingFail(int errorCode, int internalErrorCode);
    void onMeetingLeaveComplete(long reason);
    void onMeetingUserJoin(List<Long> userList);
    void onMeetingUserLeave(List<Long> userList);
    void onMeetingUserUpdated(long userId);
    void onMeetingActiveVideo(long userId);
    void onSpotlightVideoChanged(List<Long> userList);
    void onUserVideoStatusChanged(long userId, VideoStatus status);
    void onUserAudioStatusChanged(long userId, AudioStatus status);
    void onHostAskUnMute(long userId);
    void onHostAskStartVideo(long userId);
    void onUserNamesChanged(List<Long> userList);
    void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift);
    void onRecordingStatus(RecordingStatus status);
    void onLocalRecordingStatus(long userId, RecordingStatus status);
    void onLocalVideoOrderUpdated(List<Long> userList);
    void onHostVideoOrderUpdated(List<Long> userList);
    void onFollowHostVideoOrderChanged(boolean enabled);
    void onLowOrRaiseHandStatusChanged(long userId, boolean value);
    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
    void onUserAudioTypeChanged(long userId);
    void onMyAudioSourceTypeChanged(int type);
    void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler handler);
    void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status);
    void onActiveVideoUserChanged(long userId);
    void onActiveSpeakerVideoUserChanged(long userId);
    void onInMeetingUserAvatarPathUpdated(long userId);
    void onPermissionRequested(String[] permissions);
    void onMeetingCoHostChange(long userId, boolean value);
    void onMeetingHostChanged(long userId);
    void onSinkMeetingVideoQualityChanged(VideoQuality quality, long userId);
    void onMeetingLockStatus(boolean enabled);
    void onAllHandsLowered();
    void onAllowParticipantsRenameNotification(boolean enabled);
    void onAllowParticipantsUnmuteSelfNotification(boolean enabled);
    void onAllowParticipantsStartVideoNotification(boolean enabled);
    void onAllowParticipantsShareWhiteBoardNotification(boolean enabled);
    void onAllowParticipantsRequestCloudRecording(boolean enabled);
    void onShareMeetingChatStatusChanged(boolean enabled);
    void onInvalidReclaimHostkey();
    void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege privilege);
    void onSinkAttendeeChatPriviledgeChanged(int privilege);
    void onSinkAllowAttendeeChatNotification(int privilege);
    void onUVCCameraStatusChange(String cameraId, UVCCameraStatus status);
    void onFreeMeetingUpgradeToProMeeting();
    void onFreeMeetingUpgradeToGiftFreeTrialStart();
    void onFreeMeetingUpgradeToGiftFreeTrialStop();
    void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String gifUrl);
    void onClosedCaptionReceived(String closedCaptionMessage, long msgId);
    void onSilentModeChanged(boolean inSilentMode);
    void onCloudRecordingStorageFull(long maxRecordingTime);
    void onSuspendParticipantsActivities();
    void onAICompanionActiveChangeNotice(boolean isActive);
    void onFocusModeStateChanged(boolean enabled);
    void onVideoAlphaChannelStatusChanged(boolean enabled);
    void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType shareType);
    void onParticipantProfilePictureStatusChange(boolean enabled);
    void onSinkJoin3rdPartyTelephonyAudio(String audioDialOutText);
    void onChatMessageReceived(InMeetingChatMessage message);
    void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteBy);
}
