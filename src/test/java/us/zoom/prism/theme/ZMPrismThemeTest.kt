/*
 * Renders ZMPrismTheme either with a given flavour or with the flavour argument left out. It then
 * reads back what the content sees: the ZMPrismColors instance from LocalZMPrismColors, and
 * Material's surface and onSurface colours. Each test compares the tokens by identity with the
 * dark or light holder's current set and spot-checks the surface colours. The System cases pin
 * Robolectric's night qualifier, so the flavour's choice can be checked both ways.
 */
package us.zoom.prism.theme

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.proguard.DarkColorsHolder
import us.zoom.proguard.LightColorsHolder
import us.zoom.proguard.ZMPrismColors

/** The Prism theme hands its flavour's colour tokens down through LocalZMPrismColors and into Material's surface. */
@RunWith(RobolectricTestRunner::class)
class ZMPrismThemeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Set from inside composition by show's content lambda. Null or Unspecified here means the
     * content never ran.
     */
    private var tokens: ZMPrismColors? = null
    private var surface = Color.Unspecified
    private var onSurface = Color.Unspecified

    /**
     * A null flavour calls ZMPrismTheme without the flavour argument, so the theme's own default
     * is what gets tested.
     */
    private fun show(flavor: ThemeFlavor?) {
        val content: @Composable () -> Unit = {
            tokens = LocalZMPrismColors.current
            surface = MaterialTheme.colorScheme.surface
            onSurface = MaterialTheme.colorScheme.onSurface
            Text("prism")
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            if (flavor == null) ZMPrismTheme(content = content) else ZMPrismTheme(flavor, content)
        }
        // Finding the Text node makes the rule wait for composition, so the three fields are
        // filled before the caller asserts on them.
        rule.onNodeWithText("prism").assertExists()
    }

    @Test
    fun darkFlavorGivesTheDarkTokens() {
        show(ThemeFlavor.Dark)
        // assertSame demands the exact instance returned by DarkColorsHolder.current(), not just
        // equal colours.
        assertSame(DarkColorsHolder.current(), tokens)
        assertEquals(Color(0xFF1F1F1F), surface)
        assertEquals(Color(0xFFF2F2F2), onSurface)
    }

    @Test
    fun lightIsTheDefaultFlavor() {
        show(null)
        assertSame(LightColorsHolder.current(), tokens)
        // Only surface is checked for the light set; White is the value expected there.
        assertEquals(Color.White, surface)
    }

    @Test
    @Config(qualifiers = "night")
    fun systemFlavorFollowsNightMode() {
        // Under the night qualifier, System must resolve to the same dark set that the explicit
        // Dark flavour gives.
        show(ThemeFlavor.System)
        assertSame(DarkColorsHolder.current(), tokens)
        assertEquals(Color(0xFF1F1F1F), surface)
    }

    @Test
    @Config(qualifiers = "notnight")
    fun systemFlavorInDayModeIsLight() {
        // With notnight pinned, System has to pick the light set, the opposite branch of the
        // previous test.
        show(ThemeFlavor.System)
        assertSame(LightColorsHolder.current(), tokens)
    }
}
