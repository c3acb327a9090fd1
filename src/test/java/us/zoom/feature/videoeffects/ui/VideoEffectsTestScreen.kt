package us.zoom.feature.videoeffects.ui

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Rule
import org.robolectric.Robolectric
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.proguard.ComposePageHost
import us.zoom.proguard.VideoEffectsDiContainer
import us.zoom.uicommon.activity.ZMActivity

/** The SDK's way to show a video-effects page: a ZMActivity as its host, the service initialised for the app. */
class VideoEffectsTestScreen {
    val activity: ZMActivity = Robolectric.buildActivity(ZMActivity::class.java).setup().get()
    val host: ComposePageHost = object : ComposePageHost {
        override fun getAttachedActivity(): FragmentActivity = activity
    }
    val container: VideoEffectsDiContainer

    init {
        ZmVideoEffectsServiceImpl.getInstance().init(activity)
        container = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer
    }

    fun show(content: @Composable () -> Unit) {
        activity.setContent { ZMPrismTheme(ThemeFlavor.Dark) { content() } }
    }
}

/** The page tests' Compose rule, and the video-effects service's app API cleared after each test. */
abstract class VideoEffectsPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ZmVideoEffectsServiceImpl.getInstance().api = null
    }
}
