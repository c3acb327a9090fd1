package us.zoom.prism.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import us.zoom.proguard.PrismTheme

/**
 * Represents the different variations of the icon button.
 *
 * This is a sealed class that provides two distinct variations: [Filled] and [Icon].
 * Each variation defines its own color scheme by overriding the [colors] property.
 *
 * @property colors A composable property that defines the colors for the variation.
 *
 */
sealed class IconButtonVariations {

    /**
     * The icon button colors of this variation, taken from the current theme.
     *
     * An [IconButtonColors] instance representing the styling for an icon button,
     * encapsulating container color, content color, disabled container color,
     * and disabled content color.
     */
    @get:Composable
    abstract val colors: IconButtonColors

    /**
     * Represents the `Icon` variation of the icon button.
     *
     * This object implements the [IconButtonVariations] sealed class and
     * provides a specific color scheme for the `Icon` variation. The colors
     * defined for this variation adhere to the Prism Color Scheme for theming.
     *
     * @property colors Returns the color configuration for the Icon Button.
     * - `containerColor`: Transparent.
     * - `contentColor`: Uses the filled container color from the Prism Color Scheme.
     * - `disabledContainerColor`: Transparent.
     * - `disabledContentColor`: Uses the disabled content color from the Prism Color Scheme.
     */
    object Icon : IconButtonVariations() {

        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults.iconButtonColors(
                containerColor = Color.Transparent,
                contentColor = PrismTheme.colorScheme.filledContainer(),
                disabledContainerColor = Color.Transparent,
                disabledContentColor = PrismTheme.colorScheme.disabledContentColor()
            )
    }

    /**
     * Represents the `Filled` variation of the icon button.
     *
     * This object implements the [IconButtonVariations] sealed class and
     * provides a specific color scheme for the `Filled` variation. The colors
     * defined for this variation are derived from the Prism Color Scheme to
     * maintain consistent theming across the application.
     *
     * @property colors Returns the color configuration for the filled Icon Button.
     * - `containerColor`: Uses the filled container color from the Prism Color Scheme.
     * - `contentColor`: Uses the content color from the Prism Color Scheme.
     * - `disabledContainerColor`: Uses the disabled container color from the Prism Color Scheme.
     * - `disabledContentColor`: Uses the disabled content color from the Prism Color Scheme.
     */
    object Filled : IconButtonVariations() {

        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults.iconButtonColors(
                containerColor = PrismTheme.colorScheme.filledContainer(),
                contentColor = PrismTheme.colorScheme.contentColor(),
                disabledContainerColor = PrismTheme.colorScheme.disabledContainerColor(),
                disabledContentColor = PrismTheme.colorScheme.disabledContentColor()
            )
    }
}
