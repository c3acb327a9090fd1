package us.zoom.prism.widgets.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import us.zoom.proguard.PrismTheme

/**
 * Abstract base class that defines the visual style of a Bottom Sheet.
 *
 * These variations centralize the theming of Bottom Sheet elements such as:
 *  - Container
 *  - Sheet container (the sliding panel)
 *  - Drag handle bar
 *  - Top bar content
 */
sealed class ZMBottomSheetVariations {

    /**
     * Background color of the surrounding container.
     */
    @Composable
    abstract fun containerColor(): Color

    /**
     * Background color of the sliding sheet surface itself.
     */
    @Composable
    abstract fun sheetContainerColor(): Color

    /**
     * Color of the drag handle (pill/bar at the top of the sheet).
     */
    @Composable
    abstract fun dragHandleColor(): Color

    /**
     * Text/icon color used in the top bar.
     */
    @Composable
    abstract fun topBarContentColor(): Color

    /**
     * Default visual style for Bottom Sheets, sourced from Prism theme colors.
     */
    object Default : ZMBottomSheetVariations() {

        @Composable
        override fun containerColor(): Color =
            PrismTheme.colors.containerColor()

        @Composable
        override fun sheetContainerColor(): Color =
            PrismTheme.colors.sheetContainerColor()

        @Composable
        override fun dragHandleColor(): Color =
            PrismTheme.colors.dragHandleColor()

        @Composable
        override fun topBarContentColor(): Color =
            PrismTheme.colors.topBarContentColor()
    }
}
