// Stand-in for the meeting SDK's create-avatar page states: header texts, controls, buttons and the preview.
package us.zoom.proguard

import android.graphics.Bitmap
import us.zoom.videomeetings.R

data class HeaderState(val titleRes: Int? = null, val descriptionRes: Int? = null, val errorRes: Int? = null)

data class ControlsState(
    val takePictureVisible: Boolean = false,
    val uploadImageVisible: Boolean = false,
    val createAvatarVisible: Boolean = false,
    val viewAvatarsVisible: Boolean = false,
    val tryAgainVisible: Boolean = false,
    val isRecording: Boolean = false,
    val switchCameraVisible: Boolean = false,
    val cameraId: String? = null,
    val facingDirection: Int = 0,
    val bannerRes: Int? = null,
    val avatarItemImage: Bitmap? = null,
    val avatarItemText: Bitmap? = null,
    val labelRes: Int? = null
)

data class ButtonState(
    val tryAgainVisible: Boolean = false,
    val useImageVisible: Boolean = false,
    val cancelGenerationVisible: Boolean = false,
    val generateAvatarVisible: Boolean = false,
    val saveToVideoEffectsVisible: Boolean = false,
    val tryAgainVisible1: Boolean = false
)

data class PreviewState(
    val previewPicture: Bitmap? = null,
    val contentDescriptionResId: Int? = R.string.zm_video_effects_switch_camera
)
