// Stand-in for the meeting SDK's video-effects DI container: one of each controller, the repository, the event bus
// and the global UI state, with the built-in filters, backgrounds, avatars and settings.
package us.zoom.proguard

import android.content.Context
import us.zoom.feature.videoeffects.events.ZmVEEventBus
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsFeature
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsPageController
import us.zoom.feature.videoeffects.ui.avatar.Zm3DAvatarPageController
import us.zoom.feature.videoeffects.ui.avatar.create.ZmCreateAvatarPageController
import us.zoom.feature.videoeffects.ui.virtualbackground.ZmVirtualBackgroundPageController
import us.zoom.videomeetings.R

class VideoEffectsDiContainer(val appContext: Context) {
    val eventBus = ZmVEEventBus()
    val veGlobalState = VideoEffectsGlobalState()
    val avatarRepository = AvatarRepository()
    val veSource = VESource()
    val callbackRegistry = VECallbackRegistry()
    val avatarUtils = AvatarUtils(appContext, veSource)

    val pageController by lazy { ZmVideoEffectsPageController(veGlobalState, eventBus, appContext) }
    val homeController by lazy {
        VideoEffectsHomeController(appContext, veSource, avatarUtils, ZmVideoEffectsFeature.values().toList(), listOf(
            SettingItem("mirror", R.string.zm_video_effects_setting_mirror),
            SettingItem("low_light", R.string.zm_video_effects_setting_low_light)
        ))
    }
    val avatarController by lazy {
        Zm3DAvatarPageController(appContext, avatarRepository, veGlobalState, listOf("Cat", "Dog", "Fox"))
    }
    val createAvatarController by lazy {
        ZmCreateAvatarPageController(eventBus, avatarRepository, veSource, callbackRegistry, avatarUtils, appContext)
    }
    val videoFilterController by lazy {
        VideoFilterController(appContext, listOf("Vintage", "Sepia", "Black and white").mapIndexed { i, name ->
            VideoFilterItemModel(i + 1, 0, name, null)
        })
    }
    val virtualBackgroundController by lazy {
        ZmVirtualBackgroundPageController(appContext, listOf("Beach", "Office").mapIndexed { i, name ->
            VirtualBackgroundItemData("builtin_$i", name, null, false)
        })
    }
}
