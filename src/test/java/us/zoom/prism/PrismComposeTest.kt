package us.zoom.prism

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The Prism tests' plain Application, their Compose rule, and show(...): the content set on a fresh ComponentActivity. */
@Config(application = Application::class)
abstract class PrismComposeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    protected fun show(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)
}
