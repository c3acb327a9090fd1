/*
 * Contract for meeting state reused across instance kinds: mostly mutable flags, plus a few
 * strings, ints, a Uri, a volume and a playback position. Apart from the read-only sign-language
 * check, every property can be set, and a few methods work on maps keyed by e2e id and by
 * original-host joining.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.data

import android.net.Uri

/**
 * 数据存储  需要其他分场复用则定义在此
 */
interface IConfSharedStorage {

    var isAdmitAll: Boolean

    var isInDeviceTestMode: Boolean

    var isProctoringEnterFullShareScreen: Boolean

    var isNeedDelayReCreateContentViewPagerAdapter: Boolean

    var isManulRecreate: Boolean

    var launchReason: Int

    var shouldShowShareFileTip: Boolean

    var isFirstTimeShowQAHint: Boolean

    var isFlashLightOn: Boolean

    var isKeepFlashLightStatus: Boolean

    var isMuted: Boolean

    var isPlayWhenReady: Boolean

    var isLobbyTipShown: Boolean

    var isCCTurnOnTipsShowed: Boolean

    var isVideoOnBeforeShare: Boolean

    var isVideoOnBeforePairZR: Boolean

    var isShowMyVideoInGalleryView: Boolean

    var isShareChatStarted: Boolean

    var tempScreenName: String?

    var canLobbyStartOrStop: Boolean

    var canRestartConf: Boolean

    var galleryWallpaperPath: String?

    val canWatchSignLanguage: Boolean

    var signLanguageId: String?

    var isTransForming: Boolean

    var isMyVideoStarted: Boolean

    var showCaptionType: Int

    var isVideoReceived: Boolean

    var isAudioReceived: Boolean

    var isWebinarReactionDialogShown: Boolean

    var isMeetingQuestionsTurnOffByMySelf: Boolean

    var currentVolume: Float

    var isExtendBottomSheetInThirtyShown: Boolean

    var isExtendBottomSheetInSeventyShown: Boolean

    var isExtendBottomSheetInSeventyNineShown: Boolean

    /**
     * These three flags track separately whether the user closed the legal notice for share
     * screen, annotation and whiteboard.
     */
    var isUserCloseShareScreenLeagelNotice: Boolean

    var isUserCloseAnnotationLeagelNotice: Boolean

    var isUserCloseWhiteBoardLeagelNotice: Boolean

    var currentWindowType: Int

    var idpVerifyPanelMode: Int

    var lastShareUrl: String?

    var isSmartRecordingStartedByMySelf: Boolean

    /**
     * The StartedByMySelf and OriginalHostJoined pair repeats for smart recording, live-stream
     * label, close caption, AICompinoin and summary.
     */
    var isSmartRecordingOriginalHostJoined: Boolean

    var isFirstTimeUseNonVerbalFeedback: Boolean

    var isAutoCalledOrCanceledCall: Boolean

    var isUserLeftHind: Boolean

    var liveStreamLabelForZoomEvents: String?
    var isLiveStreamLabelStartedByMySelf: Boolean
    var isLiveStreamLabelOriginalHostJoined: Boolean
    var isCloseCaptionStartedByMySelf: Boolean
    var isCloseCaptionOriginalHostJoined: Boolean
    var isWaitingForReceiveManuelCC: Boolean
    var isAICompinoinStartedByMySelf: Boolean
    var isAICompinoinOriginalHostJoined: Boolean
    var isTranscriptionLegelNoticeConfirmed: Boolean

    var isSummaryStarted: Boolean
    var isSummaryStartedByMySelf: Boolean
    var isSummaryOriginalHostJoined: Boolean
    var isSummaryTurnOffByMySelf: Boolean
    var isVideoStoppedByMoveToBackground: Boolean
    /**
     * This Uri has a dedicated clear method, clearInfoForShareFileFromPT, below.
     */
    var shareFileFromPT: Uri?
    var isSwitchSharing: Boolean
    var qaSortMethod: Int
    var playbackPosition: Long
    /**
     * updateE2eIdMap, getE2eCountById and clearE2eIdMap share one e2e id key, and the getter
     * returns an Int for each id.
     */
    fun updateE2eIdMap(e2eId: String)
    fun clearE2eIdMap()
    fun getE2eCountById(e2eId: String): Int
    fun clearInfoForShareFileFromPT()

    fun resetIsOrignalJoinedMap()
}
