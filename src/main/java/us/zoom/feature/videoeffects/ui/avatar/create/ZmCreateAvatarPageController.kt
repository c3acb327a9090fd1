/*
 * Drives a page that turns a camera frame or an album image into a generated avatar, and exposes
 * the page's UI as state flows. A private stage machine (idle, captured, building, ready, error)
 * is the central state: each assignment to stage rebuilds the header, controls, button and preview
 * flows together. Pictures enter at the head of the pictures list through onClickTakePicture or
 * onSelectImageFinished. onClickUseImage sends the newest picture to a coroutine that generates
 * avatars on the IO dispatcher, and saveGeneratedAvatar hands the newest avatar to the repository.
 * Lifecycle overrides reset the stage on prepare, register for callbacks while active, and cancel
 * generation and recycle bitmaps on clear.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Size
import androidx.annotation.StringRes
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.feature.videoeffects.events.ZmVEEventBus
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsHomePage
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.module.interfaces.ZmAbsComposePageController
import us.zoom.proguard.AvatarImage
import us.zoom.proguard.AvatarRepository
import us.zoom.proguard.AvatarUtils
import us.zoom.proguard.ButtonState
import us.zoom.proguard.ControlsState
import us.zoom.proguard.GenerationError
import us.zoom.proguard.HeaderState
import us.zoom.proguard.Logger
import us.zoom.proguard.NavigationEvent
import us.zoom.proguard.PhotoPicker
import us.zoom.proguard.PreviewState
import us.zoom.proguard.VECallbackRegistry
import us.zoom.proguard.VESource
import us.zoom.proguard.VEStatusListener
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

/**
 * Implements VEStatusListener so that, while registered in onActivate, it receives face-attribute
 * and element-download callbacks.
 */
class ZmCreateAvatarPageController(
    private val eventBus: ZmVEEventBus,
    internal val cusAvatarRepo: AvatarRepository,
    private val veSource: VESource,
    private val callbackDataSource: VECallbackRegistry,
    private val utils: AvatarUtils,
    private val appCtx: Context
) : ZmAbsComposePageController(), VEStatusListener {

    companion object {
        private const val TAG = "ZmCreateAvatarPageController"

        /**
         * Max uploading image size, 2MB
         */
        private const val MAX_IMAGE_BYTES = 2 * 1024 * 1024

        /**
         * Target output size for generation when onClickUseImage is asked for portrait: 480 wide
         * by 640 high.
         */
        private val PORTRAIT_SIZE = Size(480, 640)

        /**
         * Used for the non-portrait case, giving 640 by 640.
         */
        private val SQUARE_SIZE = Size(640, 640)
    }

    /**
     * Each stage is a single object, so CapturedStage.isCaptured is shared state. It is set on
     * each capture or album pick and read later by mapErrorToStringRes to choose between camera
     * and image error texts.
     */
    private sealed class BuildStage {
        /**
         * Default stage
         */
        object IdleStage : BuildStage()

        /**
         * 1. User taken picture with camera, preview image
         * 2. User selected picture from album, preview image
         */
        object CapturedStage : BuildStage() {
            /**
             * Whether the preview image was taken with the camera rather than selected from the album.
             */
            var isCaptured = false
        }

        /**
         * Generating avatar from preview image
         */
        object BuildingStage : BuildStage()

        /**
         * Generated avatar ready
         */
        object ReadyStage : BuildStage()

        object ErrorStage : BuildStage()
    }

    /**
     * Setting this also patches the current controls state by copy, so the banner changes without
     * a full rebuild. A later stage change rebuilds controls from this field, which keeps the
     * banner.
     */
    private var bannerRes: Int? = null
        set(value) {
            field = value
            _controlsState.value = _controlsState.value.copy(
                bannerRes = value
            )
        }
    /**
     * Holds a string resource id from mapErrorToStringRes, not a raw code. It is only read when
     * the header is rebuilt, so it must be assigned before stage for the change to show.
     */
    private var errorCode: Int? = null

    /**
     * onClickUseImage cancels any previous job before launching a new one; cancel, clear and
     * normal completion null this out.
     */
    private var generationJob: Job? = null

    private val _headerState = MutableStateFlow(HeaderState())
    val headerStateFlow: StateFlow<HeaderState> = _headerState

    /**
     * Uses default settings with no replay, so an event emitted while nothing collects is not
     * delivered later.
     */
    private val _eventSharedFlow = MutableSharedFlow<AvatarPageEvent>()
    val eventSharedFlow: SharedFlow<AvatarPageEvent> = _eventSharedFlow

    private val _controlsState = MutableStateFlow(ControlsState())
    val controlsStateFlow: StateFlow<ControlsState> = _controlsState

    private val _buttonState = MutableStateFlow(ButtonState())
    val buttonStateFlow: StateFlow<ButtonState> = _buttonState

    private val _previewState = MutableStateFlow(PreviewState())
    val previewStateFlow: StateFlow<PreviewState> = _previewState

    /**
     * Mirrors cusAvatarRepo.isDownloading(); it is refreshed on activation, after a download
     * request is accepted, and on the download-finished callback.
     */
    private val _loadingState = MutableStateFlow(false)
    val loadingStateFlow: StateFlow<Boolean> = _loadingState

    /**
     * The field is stored first so each builder reads the new stage; all four flows are replaced
     * on every assignment, even if the stage is unchanged. For example, going from IdleStage to
     * CapturedStage hides take-picture and shows upload-image.
     */
    private var stage: BuildStage = BuildStage.IdleStage
        set(value) {
            Logger.log(TAG, "setBuildingStage called, stage will change from $field to $value")
            field = value
            _headerState.value = buildHeaderState()
            _controlsState.value = buildControlsState()
            _buttonState.value = buildButtonState()
            _previewState.value = buildPreviewState()
        }

    /**
     * Passed to utils.captureFrame when a picture is taken; set from outside through
     * setCaptureTimestamp.
     */
    private var captureTimestamp: Long = 0L

    /**
     * Cache pictures for preview or be selected by user.
     *
     * A picture will be added from either calls of camera captured or album selected.
     */
    private var pictures: MutableList<Bitmap> = mutableListOf()

    /**
     * Cache generated avatar images.
     */
    @Volatile
    private var avatars: MutableList<AvatarImage> = mutableListOf()

    /**
     * Emits ShowErrorEvent on the retained scope. It is called from onClickBuildMyself when
     * elements are ready, and from the download callback when it reports success.
     */
    private fun requestBuildAvatarMyself() {
        retainedScope.launch {
            _eventSharedFlow.emit(
                AvatarPageEvent.ShowErrorEvent
            )
        }
    }

    /**
     * When elements aren't ready, a download is requested and the loading flag is updated only if
     * the repository accepts the request; the build request then comes from
     * onCustom3DAvatarAllElementsInDefaultComponentDownloaded.
     */
    fun onClickBuildMyself() {
        Logger.log(TAG, "onClickBuildMyself called")
        if (cusAvatarRepo.areElementsReady()) {
            Logger.log(TAG, "onClickBuildMyself, elements ready")
            requestBuildAvatarMyself()
        } else {
            Logger.log(TAG, "onClickBuildMyself, download elements")
            if (cusAvatarRepo.downloadElements()) {
                _loadingState.value = cusAvatarRepo.isDownloading()
            }
        }
    }

    /**
     * Returns without doing anything unless the activity is a ZMActivity and
     * checkStoragePermission returns true for read access.
     */
    fun onClickOpenAlbum(activity: Activity, requestId: Int) {
        Logger.log(TAG, "onClickSelectImage called")
        if (activity !is ZMActivity) {
            return
        }
        if (!ZmPermissionUIUtils.checkStoragePermission(
                activity,
                requestId,
                ZmPermissionUIUtils.StorageType.READ
            )
        ) {
            return
        }

        // Picker failures, including a missing picker activity, are logged and swallowed, and the
        // stage is left unchanged.
        try {
            PhotoPicker.choosePhoto(activity, R.string.zm_select_a_image, requestId)
        } catch (e: ActivityNotFoundException) {
            Logger.logError(TAG, e, "onClickUploadPicture, choosePhoto failed, no system photo picker")
        } catch (e: Exception) {
            Logger.logError(TAG, e, "onClickUploadPicture, choosePhoto failed")
        }
    }

    /**
     * Called by app if the "Cancel" button on page is clicked
     */
    fun onClickCancelCreatingAvatar() {
        Logger.log(TAG, "onClickBtnCancelCreatingAvatar called")
        // The job is cancelled so that the isActive check in onClickUseImage skips its stage
        // update, and the Idle stage set here stays.
        generationJob?.cancel()
        generationJob = null
        stage = BuildStage.IdleStage
    }

    /**
     * Called by app if the "Dismiss" button on the error banner is clicked
     */
    fun onClickDismissErrorBanner() {
        Logger.log(TAG, "onClickDismissErrorBanner called")
        // Only the banner is cleared; stage and errorCode keep their values.
        bannerRes = null
    }

    /**
     * Called by app if retry is clicked
     */
    fun onClickRetry() {
        Logger.log(TAG, "onClickRetry called")
        // errorCode is cleared before stage so the rebuilt header shows the idle description again
        // instead of the error.
        errorCode = null
        stage = BuildStage.IdleStage
    }

    fun enableFaceMonitor(enable: Boolean, cameraId: String) {
        Logger.log(TAG, "enableFaceAttributeMonitor called, enable=$enable, cameraId=$cameraId")
        // Only forwards the request; the controller keeps no record of whether monitoring is on.
        veSource.enableFaceAttributeMonitor(enable, cameraId)
    }

    fun setCaptureTimestamp(timestamp: Long) {
        captureTimestamp = timestamp
    }

    fun onClickTakePicture() {
        Logger.log(TAG, "onClickTakePicture called")

        // Newest first at index 0. A null frame adds nothing, yet the stage still moves to
        // CapturedStage with whatever picture was newest before.
        utils.captureFrame(captureTimestamp)?.let { bitmap ->
            pictures.add(0, bitmap)
        }
        errorCode = null
        // Records camera origin for the error-text choice made if generation later fails.
        BuildStage.CapturedStage.isCaptured = true
        stage = BuildStage.CapturedStage
    }

    fun onClickSwitchCamera() {
        Logger.log(TAG, "onClickSwitchCamera called")

        // Only the camera id and facing direction in controls are patched; stage and the other
        // flows are untouched.
        val newCameraId = utils.switchCamera()

        _controlsState.value = _controlsState.value.copy(
            cameraId = newCameraId,
            facingDirection = utils.getFacingDirectionOf(newCameraId)
        )
    }

    fun onSelectImageFinished(intent: Intent?): Boolean {
        Logger.log(TAG, "onSelectImageFinished called")
        // When clipData is present, only its first item is used; with neither clipData nor data,
        // false is returned and nothing changes.
        val imageUri = intent?.clipData?.getItemAt(0)?.uri?.toString()
            ?: intent?.data?.toString() ?: return false

        // The image is compressed to a file at imagePath within MAX_IMAGE_BYTES, decoded, and the
        // file is then deleted whether or not decoding gave a bitmap.
        val imagePath = utils.compressImage(
            imageUri,
            "prefix",
            MAX_IMAGE_BYTES,
            1228800
        )
        utils.decodeBitmap(imagePath)?.let { bitmap ->
            pictures.add(0, bitmap)
        }
        utils.deleteImage(imagePath)
        // As on the camera path, the stage moves to CapturedStage and true is returned even if no
        // bitmap was decoded.
        errorCode = null
        BuildStage.CapturedStage.isCaptured = false
        stage = BuildStage.CapturedStage
        return true
    }

    /**
     * Generate avatar from the latest preview picture
     */
    fun onClickUseImage(isPortrait: Boolean) {
        Logger.log(TAG, "onClickUseImage called")

        // Uses the newest picture and returns without changing stage when there is none or it was
        // already recycled, for example after clearPictures.
        val picture = pictures.getOrNull(0) ?: return
        if (picture.isRecycled) {
            return
        }
        // For example, isPortrait true gives 480x640 and false gives 640x640.
        val width = if (isPortrait) PORTRAIT_SIZE.width else SQUARE_SIZE.width
        val height = if (isPortrait) PORTRAIT_SIZE.height else SQUARE_SIZE.height
        // The stage moves to Building before launching so the UI reflects generation at once; the
        // older job is cancelled so its result is not applied.
        stage = BuildStage.BuildingStage
        generationJob?.cancel()
        generationJob = retainedScope.launch {
            // Filled by the generation block running on the IO dispatcher
            val resultRef = AtomicReference<List<AvatarImage>?>()
            // The closure object is the block run on the IO dispatcher with this controller, the
            // size and the picture, and it fills resultRef. withContext suspends until it returns.
            withContext(
                Dispatchers.IO,
                ZmCreateAvatarPageControllerOnClickUseImageClosure1x1(
                    resultRef,
                    this@ZmCreateAvatarPageController,
                    width,
                    height,
                    picture
                )
            )
            // A cancelled job skips all state updates, leaving whatever stage the canceller set.
            if (isActive) {
                // A null result becomes an empty list. An empty list, or a first element that is a
                // GenerationError, counts as failure: for example, a first element GenerationError
                // with code 2 after a camera shot yields the camera invalid-face-pose text.
                val result = resultRef.get().orEmpty()
                val firstResult = result.getOrNull(0)
                if (firstResult == null || firstResult is GenerationError) {
                    Logger.log(TAG, "generateAvatarWithPicture error")
                    errorCode = mapErrorToStringRes((firstResult as? GenerationError)?.code)
                    // Failure returns to IdleStage with errorCode set first, so the rebuilt header
                    // shows the error instead of the description.
                    stage = BuildStage.IdleStage
                } else {
                    Logger.log(TAG, "generateAvatarWithPicture success")
                    // New avatars go to the head, so index 0 holds the latest result that
                    // saveGeneratedAvatar and buildControlsState read.
                    avatars.addAll(0, result)
                    stage = BuildStage.ReadyStage
                }
                generationJob = null
                Logger.log(TAG, "generateAvatarWithPicture done")
            } else {
                Logger.log(TAG, "generateAvatarWithPicture coroutine canceled")
            }
        }
    }

    fun getCaptureTimestamp(): Long = captureTimestamp

    /**
     * Recycles and drops all cached pictures and avatars
     */
    fun clearPictures() {
        // Each bitmap is recycled, then both lists are swapped for fresh empty ones rather than
        // cleared in place.
        for (bitmap in pictures) {
            bitmap.recycle()
        }
        for (avatar in avatars) {
            avatar.bitmap?.recycle()
        }
        pictures = mutableListOf()
        avatars = mutableListOf()
    }

    private fun hasCameraPermission(): Boolean {
        // Runtime permission checks apply from Android M onward; below that, this returns true
        // without checking.
        return if (ZmOsUtils.isAtLeastM()) {
            getContext().checkSelfPermission(Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
        } else {
            true // always returns true if lower api level than AndroidM
        }
    }

    @StringRes
    private fun mapErrorToStringRes(code: Int?): Int {
        // Both branches map codes 1, 2 and 3 to no-face, face-pose and face-expression texts; any
        // other code, including null, gives the unknown text.
        if (BuildStage.CapturedStage.isCaptured) {
            return when (code) {
                1 -> R.string.zm_video_effects_create_avatar_by_camera_error_no_face_428914
                2 -> R.string.zm_video_effects_create_avatar_by_camera_error_invalid_face_pose_428914
                3 -> R.string.zm_video_effects_create_avatar_by_camera_error_invalid_face_expression_428914
                else -> R.string.zm_video_effects_create_avatar_by_camera_error_unknown_428914
            }
        }
        return when (code) {
            1 -> R.string.zm_video_effects_create_avatar_by_image_error_no_face_428914
            2 -> R.string.zm_video_effects_create_avatar_by_image_error_invalid_face_pose_428914
            3 -> R.string.zm_video_effects_create_avatar_by_image_error_invalid_face_expression_428914
            else -> R.string.zm_video_effects_create_avatar_by_image_error_unknown_428914
        }
    }

    private fun buildHeaderState(): HeaderState {
        // Each stage has its own title; ErrorStage uses the generic error title.
        @StringRes val titleRes: Int = when (stage) {
            BuildStage.IdleStage -> R.string.zm_video_effects_title_build_avatar_428914
            BuildStage.CapturedStage -> R.string.zm_video_effects_title_use_this_picture_428914
            BuildStage.BuildingStage -> R.string.zm_video_effects_title_avatar_is_being_built_428914
            BuildStage.ReadyStage -> R.string.zm_video_effects_title_avatar_is_ready_428914
            BuildStage.ErrorStage -> R.string.zm_title_error
        }
        // While errorCode is set, the description is null and errorRes carries the error text
        // instead.
        @StringRes val description: Int? = if (errorCode == null) {
            when (stage) {
                BuildStage.IdleStage -> R.string.zm_video_effects_description_build_avatar_with_camera_428914
                BuildStage.CapturedStage -> R.string.zm_video_effects_description_picture_captured_428914
                BuildStage.BuildingStage -> R.string.zm_empty_string
                BuildStage.ReadyStage -> R.string.zm_video_effects_description_style_or_edit_428914
                BuildStage.ErrorStage -> R.string.zm_empty_string
            }
        } else {
            null
        }
        return HeaderState(
            titleRes = titleRes,
            descriptionRes = description,
            errorRes = errorCode
        )
    }

    private fun buildControlsState(): ControlsState{
        // Each of the five visibility flags is tied to one stage, so one control group shows at a
        // time. Switch camera additionally needs camera permission and at least two cameras, so
        // with one camera it stays hidden; isRecording is fixed at false.
        return ControlsState(
            takePictureVisible = stage == BuildStage.IdleStage,
            uploadImageVisible = stage == BuildStage.CapturedStage,
            createAvatarVisible = stage == BuildStage.BuildingStage,
            viewAvatarsVisible = stage == BuildStage.ReadyStage,
            tryAgainVisible = stage == BuildStage.ErrorStage,
            isRecording = false,
            switchCameraVisible = stage == BuildStage.IdleStage && hasCameraPermission() && utils.getCameraCount() >= 2,
            cameraId = veSource.getUserSelectedCamera(),
            facingDirection = utils.getFacingDirection(),
            bannerRes = bannerRes,
            avatarItemImage = pictures.getOrNull(0),
            avatarItemText = avatars.getOrNull(0)?.bitmap
        )
    }

    private fun buildButtonState(): ButtonState {
        // The cancel button shows in Idle, Captured and Ready but not while Building; generate and
        // try-again share the Idle stage.
        return ButtonState(
            tryAgainVisible = stage == BuildStage.IdleStage,
            useImageVisible = stage == BuildStage.CapturedStage,
            cancelGenerationVisible = stage == BuildStage.IdleStage || stage == BuildStage.CapturedStage || stage == BuildStage.ReadyStage,
            generateAvatarVisible = stage == BuildStage.IdleStage,
            saveToVideoEffectsVisible = stage == BuildStage.ReadyStage,
            tryAgainVisible1 = stage == BuildStage.ErrorStage,
        )
    }

    private fun buildPreviewState() = PreviewState(
        previewPicture = pictures.getOrNull(0)
    )

    /**
     * Saves only the newest avatar. Returns null when there is none or its bitmap is null;
     * otherwise it returns the repository's pair as given.
     */
    fun saveGeneratedAvatar(): Pair<Int, Int>? {
        Logger.log(TAG, "addGeneratedAvatarToRepo called")
        avatars.getOrNull(0)?.let { avatarImage ->
            val bitmap = avatarImage.bitmap
            if (bitmap != null) {
                val ret = cusAvatarRepo.addAvatar(
                    avatarImage.id,
                    avatarImage.info,
                    bitmap
                )
                Logger.log(TAG, "addGeneratedAvatarToRepo called, ret=$ret")
                return ret
            }
        }
        return null
    }

    fun closePage() {
        Logger.log(TAG, "closeCreateAvatarPage called")
        // Navigates to the home page route by posting on the event bus within the retained scope;
        // the controller's own state is left as is.
        eventBus.post(
            retainedScope,
            NavigationEvent.NavigateTo(ZmVideoEffectsHomePage.route())
        )
    }

    override fun getContext(): Context {
        return appCtx
    }

    /**
     * Error and banner are cleared before stage so the states rebuilt by the stage setter start
     * without them.
     */
    override fun onPrepare() {
        super.onPrepare()
        errorCode = null
        bannerRes = null
        stage = BuildStage.IdleStage
    }

    override fun onActivate() {
        super.onActivate()
        // Re-reads the download state on each activation instead of relying on the last stored
        // flag.
        _loadingState.value = cusAvatarRepo.isDownloading()
        callbackDataSource.registerVECallback(this)
    }

    override fun onDeactivate() {
        // Unregisters before the base deactivation, the reverse of the order used in onActivate.
        callbackDataSource.unregisterVECallback(this)
        super.onDeactivate()
    }

    override fun onClear() {
        // Generation is cancelled first so its result is not applied after the cached bitmaps are
        // recycled.
        generationJob?.cancel()
        generationJob = null
        clearPictures()
        super.onClear()
    }

    override fun onVideoFaceAttributeStatusChanged(status: Int) {
        Logger.log(TAG, "onVideoFaceAttributeStatusChanged called, status=$status")
    }

    override fun onCustom3DAvatarAllElementsInDefaultComponentDownloaded(result: Boolean) {
        Logger.log(TAG, "onCustom3DAvatarAllElementsInDefaultComponentDownloaded called, result=$result")
        // Only a successful download triggers the build request; the loading flag is refreshed
        // either way.
        if (result) {
            requestBuildAvatarMyself()
        }
        _loadingState.value = cusAvatarRepo.isDownloading()
    }
}
