// Stand-in for the meeting SDK's Prism theme accessor: the widgets' colour tokens of the current ZMPrismTheme flavour.
package us.zoom.proguard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import us.zoom.prism.theme.LocalZMPrismColors

object PrismTheme {

    /** The tokens, derived from the flavour's surface and on-surface colours. */
    val colors: Tokens
        @Composable @ReadOnlyComposable get() = Tokens(LocalZMPrismColors.current)

    val colorScheme: Tokens
        @Composable @ReadOnlyComposable get() = colors

    val tokens: Tokens
        @Composable @ReadOnlyComposable get() = colors

    val instance: PrismTheme
        get() = this

    class Tokens(palette: ZMPrismColors) {
        private val surface = palette.surface()
        private val onSurface = palette.onSurface()
        private val action = Color(0xFF0E72ED)
        private val danger = Color(0xFFE8173D)
        private val highlight = Color(0xFF00A85A)
        private val muted = onSurface.copy(alpha = 0.6f)
        private val faint = onSurface.copy(alpha = 0.12f)
        private val disabled = onSurface.copy(alpha = 0.38f)

        val background = surface
        val textPrimary = onSurface
        val textDisabled = disabled
        val black1 = onSurface
        val neutral2 = faint
        val neutral7 = muted
        val divider = faint
        val actionDefault = action
        val primaryContainer = action
        val primaryContent = Color.White
        val secondaryContainer = onSurface.copy(alpha = 0.08f)
        val secondaryContent = onSurface
        val dangerContainer = danger
        val dangerSecondaryContent = danger
        val disabledContainer = faint
        val disabledContent = disabled
        val selectedControl = action
        val unselectedControl = muted
        val disabledControl = disabled
        val checkedBoxColor = action
        val uncheckedBoxColor = muted
        val checkmarkColor = Color.White
        val disabledColor = disabled

        fun defaultColor() = surface
        fun containerColor() = surface
        fun sheetContainerColor() = surface
        fun dragHandleColor() = onSurface.copy(alpha = 0.4f)
        fun topBarContentColor() = onSurface
        fun checkedThumbColor() = Color.White
        fun checkedTrackColor() = action
        fun uncheckedThumbColor() = muted
        fun uncheckedTrackColor() = faint
        fun disabledThumbColor() = disabled
        fun disabledTrackColor() = faint
        fun primaryContainer() = action
        fun filledContainer() = action
        fun highlightContainer() = highlight
        fun dangerContainer() = danger
        fun contentColor() = Color.White
        fun labelColor() = onSurface
        fun disabledContainerColor() = faint
        fun disabledContentColor() = disabled
        fun getBgPrimary() = surface
        fun getTextFirst() = onSurface
        fun getShadowLevel2() = Color.Black.copy(alpha = 0.16f)
        fun getTransentOverlayAlpha80() = Color.Black.copy(alpha = 0.8f)
    }
}
