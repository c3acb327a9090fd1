/*
 * Maps each button style to the container and content colors for its enabled and disabled states.
 * The colors come from PrismTheme.colors and are passed to Material 3's
 * ButtonDefaults.buttonColors. The colors getter is composable, so it can only be read while
 * composing. The destructive kinds follow the plain kinds' pattern but swap in danger colors, and
 * the tertiary kinds have a transparent container.
 */
package us.zoom.prism.widgets.button

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

sealed class ZMBasicButtonVariations {

    abstract val colors: ButtonColors
        @Composable get

    object Primary : ZMBasicButtonVariations() {
        override val colors: ButtonColors
            @Composable
            get() {
                // All four colors are set here; the disabled pair is the same one used by
                // Secondary, DestructivePrimary and DestructiveSecondary, so these disabled
                // buttons look the same whatever their kind.
                return ButtonDefaults.buttonColors(
                    containerColor = PrismTheme.colors.primaryContainer,
                    contentColor = PrismTheme.colors.primaryContent,
                    disabledContainerColor = PrismTheme.colors.disabledContainer,
                    disabledContentColor = PrismTheme.colors.disabledContent,
                )
            }
    }

    object Secondary : ZMBasicButtonVariations() {
        override val colors: ButtonColors
            @Composable
            get() {
                return ButtonDefaults.buttonColors(
                    containerColor = PrismTheme.colors.secondaryContainer,
                    contentColor = PrismTheme.colors.secondaryContent,
                    disabledContainerColor = PrismTheme.colors.disabledContainer,
                    disabledContentColor = PrismTheme.colors.disabledContent,
                )
            }
    }

    object Tertiary : ZMBasicButtonVariations() {
        override val colors: ButtonColors
            @Composable
            get() {
                // The container is transparent both when enabled and when disabled, so only the
                // content color changes with state. The arguments are named, so their different
                // order has no effect.
                return ButtonDefaults.buttonColors(
                    contentColor = PrismTheme.colors.secondaryContent,
                    containerColor = Color.Transparent,
                    disabledContentColor = PrismTheme.colors.disabledContent,
                    disabledContainerColor = Color.Transparent
                )
            }
    }

    object DestructivePrimary : ZMBasicButtonVariations() {

        override val colors: ButtonColors
            @Composable
            get() {
                // Uses the danger fill with the same primaryContent color as Primary, so only the
                // container tells the two apart.
                return ButtonDefaults.buttonColors(
                    containerColor = PrismTheme.colors.dangerContainer,
                    contentColor = PrismTheme.colors.primaryContent,
                    disabledContainerColor = PrismTheme.colors.disabledContainer,
                    disabledContentColor = PrismTheme.colors.disabledContent,
                )
            }
    }

    object DestructiveSecondary : ZMBasicButtonVariations() {

        override val colors: ButtonColors
            @Composable
            get() {
                // Keeps the Secondary container and disabled pair, and changes only the content
                // color to dangerSecondaryContent.
                return ButtonDefaults.buttonColors(
                    containerColor = PrismTheme.colors.secondaryContainer,
                    contentColor = PrismTheme.colors.dangerSecondaryContent,
                    disabledContainerColor = PrismTheme.colors.disabledContainer,
                    disabledContentColor = PrismTheme.colors.disabledContent,
                )
            }
    }

    object DestructiveTertiary : ZMBasicButtonVariations() {

        override val colors: ButtonColors
            @Composable
            get() {
                // Same transparent container as Tertiary, with dangerSecondaryContent in place of
                // secondaryContent for enabled content.
                return ButtonDefaults.buttonColors(
                    contentColor = PrismTheme.colors.dangerSecondaryContent,
                    containerColor = Color.Transparent,
                    disabledContentColor = PrismTheme.colors.disabledContent,
                    disabledContainerColor = Color.Transparent
                )
            }
    }
}
