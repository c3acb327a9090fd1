// Stand-in for the meeting SDK's holder of the dark Prism palette: keeps the dark colour tokens.
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

object DarkColorsHolder {
    private val colors = ZMPrismColors(surface = Color(0xFF1F1F1F), onSurface = Color(0xFFF2F2F2))

    fun current(): ZMPrismColors = colors
}
