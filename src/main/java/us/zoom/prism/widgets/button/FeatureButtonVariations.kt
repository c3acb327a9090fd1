package us.zoom.prism.widgets.button

import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import us.zoom.proguard.PrismTheme

/**
 * Sealed class representing different variations of a feature button.
 *
 * This includes different styles such as primary, danger, highlight, etc.
 * Each variation provides specific properties like color and label color
 *
 * Inheriting classes must provide implementations for the properties defined here.
 *
 * @see Primary
 * @see Danger
 * @see Highlight
 */
sealed class FeatureButtonVariations {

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
     * The label color of this variation, taken from the current theme.
     */
    @get:Composable
    abstract val labelColor: Color

    /**
     * Represents a primary style for feature button variations.
     *
     * This object is a specific implementation of [FeatureButtonVariations]
     * that provides customized colors and label color for a primary variation
     * of the feature button.
     *
     * @property colors The color scheme used for the primary variation of the button.
     * @property labelColor The label color used for the primary variation of the button.
     */
    object Primary : FeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults
                .iconButtonColors(
                    PrismTheme.colorScheme.primaryContainer(),
                    PrismTheme.colorScheme.contentColor(),
                    PrismTheme.colorScheme.disabledContainerColor(),
                    PrismTheme.colorScheme.disabledContentColor()
                )
        override val labelColor: Color
            @Composable
            get() = PrismTheme.colorScheme.labelColor()
    }
    /**
     * Represents a danger style for feature button variations.
     *
     * This object is a specific implementation of [FeatureButtonVariations]
     * that provides customized colors and label color for a danger variation
     * of the feature button.
     *
     * @property colors The color scheme used for the danger variation of the button.
     * @property labelColor The label color used for the danger variation of the button.
     */
    object Danger : FeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults
                .iconButtonColors(
                    PrismTheme.colorScheme.dangerContainer(),
                    PrismTheme.colorScheme.contentColor(),
                    PrismTheme.colorScheme.disabledContainerColor(),
                    PrismTheme.colorScheme.disabledContentColor()
                )
        override val labelColor: Color
            @Composable
            get() = PrismTheme.colorScheme.labelColor()
    }
    /**
     * Represents a highlight style for feature button variations.
     *
     * This object is a specific implementation of [FeatureButtonVariations]
     * that provides customized colors and label color for a highlight variation of the button.
     *
     * @property colors The color scheme used for the highlight variation of the button.
     * @property labelColor The label color used for the highlight variation of the button.
     */
    object Highlight : FeatureButtonVariations() {
        override val colors: IconButtonColors
            @Composable
            get() = IconButtonDefaults
                .iconButtonColors(
                    PrismTheme.colorScheme.highlightContainer(),
                    PrismTheme.colorScheme.contentColor(),
                    PrismTheme.colorScheme.disabledContainerColor(),
                    PrismTheme.colorScheme.disabledContentColor()
                )
        override val labelColor: Color
            @Composable
            get() = PrismTheme.colorScheme.labelColor()
    }
}
