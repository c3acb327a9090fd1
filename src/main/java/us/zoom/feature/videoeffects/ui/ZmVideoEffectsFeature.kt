package us.zoom.feature.videoeffects.ui

import androidx.annotation.StringRes
import us.zoom.videomeetings.R

/**
 * The features of the video-effects home page, one tab each; [tag] names the feature's page.
 */
enum class ZmVideoEffectsFeature(val tag: String, @StringRes val titleRes: Int) {
    VirtualBackground("virtual_background", R.string.zm_video_effects_tab_backgrounds),
    VideoFilter("video_filter", R.string.zm_video_effects_tab_filters),
    Avatar("avatar", R.string.zm_video_effects_tab_avatars)
}
