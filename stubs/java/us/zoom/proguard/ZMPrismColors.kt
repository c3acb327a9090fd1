// Stand-in for the meeting SDK's Prism colour tokens: one palette of Compose colours (the light one unless given).
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

class ZMPrismColors(
    private val surface: Color = Color(0xFFFFFFFF),
    private val onSurface: Color = Color(0xFF131619)
) {
    fun surface(): Color = surface

    fun onSurface(): Color = onSurface
}
