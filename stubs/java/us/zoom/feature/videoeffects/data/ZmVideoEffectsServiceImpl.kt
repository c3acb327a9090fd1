// Stand-in for the meeting SDK's video-effects service: the DI container (made at init) and the app's API (the
// activity that creates avatars).
package us.zoom.feature.videoeffects.data

import android.app.Activity
import android.content.Context
import us.zoom.proguard.VideoEffectsDiContainer

class ZmVideoEffectsServiceImpl private constructor() {

    class Api(val createAvatarActivityClass: Class<out Activity>?)

    companion object {
        private val INSTANCE = ZmVideoEffectsServiceImpl()

        @JvmStatic
        fun getInstance(): ZmVideoEffectsServiceImpl = INSTANCE
    }

    var api: Api? = null
    lateinit var videoEffectsDiContainer: VideoEffectsDiContainer
        private set

    /** a fresh container (and no API) for the app's context */
    fun init(context: Context) {
        videoEffectsDiContainer = VideoEffectsDiContainer(context.applicationContext)
        api = null
    }
}
