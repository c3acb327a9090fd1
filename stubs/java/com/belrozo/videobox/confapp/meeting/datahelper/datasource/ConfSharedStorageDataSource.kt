// Stand-in for the meeting SDK's storage shared by all conference instances: holds the values in memory.
package com.belrozo.videobox.confapp.meeting.datahelper.datasource

import android.net.Uri
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage

class ConfSharedStorageDataSource : IConfSharedStorage {
    override var isAdmitAll: Boolean = false
    override var isInDeviceTestMode: Boolean = false
    override var isProctoringEnterFullShareScreen: Boolean = false
    override var isNeedDelayReCreateContentViewPagerAdapter: Boolean = false
    override var isManulRecreate: Boolean = false
    override var launchReason: Int = 0
    override var shouldShowShareFileTip: Boolean = false
    override var isFirstTimeShowQAHint: Boolean = false
    override var isFlashLightOn: Boolean = false
    override var isKeepFlashLightStatus: Boolean = false
    override var isMuted: Boolean = false
    override var isPlayWhenReady: Boolean = false
    override var isLobbyTipShown: Boolean = false
    override var isCCTurnOnTipsShowed: Boolean = false
    override var isVideoOnBeforeShare: Boolean = false
    override var isVideoOnBeforePairZR: Boolean = false
    override var isShowMyVideoInGalleryView: Boolean = false
    override var isShareChatStarted: Boolean = false
    override var tempScreenName: String? = null
    override var canLobbyStartOrStop: Boolean = false
    override var canRestartConf: Boolean = false
    override var galleryWallpaperPath: String? = null
    override val canWatchSignLanguage: Boolean = false
    override var signLanguageId: String? = null
    override var isTransForming: Boolean = false
    override var isMyVideoStarted: Boolean = false
    override var showCaptionType: Int = 0
    override var isVideoReceived: Boolean = false
    override var isAudioReceived: Boolean = false
    override var isWebinarReactionDialogShown: Boolean = false
    override var isMeetingQuestionsTurnOffByMySelf: Boolean = false
    override var currentVolume: Float = 0f
    override var isExtendBottomSheetInThirtyShown: Boolean = false
    override var isExtendBottomSheetInSeventyShown: Boolean = false
    override var isExtendBottomSheetInSeventyNineShown: Boolean = false
    override var isUserCloseShareScreenLeagelNotice: Boolean = false
    override var isUserCloseAnnotationLeagelNotice: Boolean = false
    override var isUserCloseWhiteBoardLeagelNotice: Boolean = false
    override var currentWindowType: Int = 0
    override var idpVerifyPanelMode: Int = 0
    override var lastShareUrl: String? = null
    override var isSmartRecordingStartedByMySelf: Boolean = false
    override var isSmartRecordingOriginalHostJoined: Boolean = false
    override var isFirstTimeUseNonVerbalFeedback: Boolean = false
    override var isAutoCalledOrCanceledCall: Boolean = false
    override var isUserLeftHind: Boolean = false
    override var liveStreamLabelForZoomEvents: String? = null
    override var isLiveStreamLabelStartedByMySelf: Boolean = false
    override var isLiveStreamLabelOriginalHostJoined: Boolean = false
    override var isCloseCaptionStartedByMySelf: Boolean = false
    override var isCloseCaptionOriginalHostJoined: Boolean = false
    override var isWaitingForReceiveManuelCC: Boolean = false
    override var isAICompinoinStartedByMySelf: Boolean = false
    override var isAICompinoinOriginalHostJoined: Boolean = false
    override var isTranscriptionLegelNoticeConfirmed: Boolean = false
    override var isSummaryStarted: Boolean = false
    override var isSummaryStartedByMySelf: Boolean = false
    override var isSummaryOriginalHostJoined: Boolean = false
    override var isSummaryTurnOffByMySelf: Boolean = false
    override var isVideoStoppedByMoveToBackground: Boolean = false
    override var shareFileFromPT: Uri? = null
    override var isSwitchSharing: Boolean = false
    override var qaSortMethod: Int = 0
    override var playbackPosition: Long = 0L

    private val e2eIdMap = mutableMapOf<String, Int>()

    override fun updateE2eIdMap(e2eId: String) {
        e2eIdMap[e2eId] = (e2eIdMap[e2eId] ?: 0) + 1
    }

    override fun clearE2eIdMap() {
        e2eIdMap.clear()
    }

    override fun getE2eCountById(e2eId: String): Int = e2eIdMap[e2eId] ?: 0

    override fun clearInfoForShareFileFromPT() {
        shareFileFromPT = null
    }

    override fun resetIsOrignalJoinedMap() {
        isSmartRecordingOriginalHostJoined = false
        isLiveStreamLabelOriginalHostJoined = false
        isCloseCaptionOriginalHostJoined = false
        isAICompinoinOriginalHostJoined = false
        isSummaryOriginalHostJoined = false
    }
}
