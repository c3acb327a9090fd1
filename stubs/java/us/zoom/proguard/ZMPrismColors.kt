// Stand-in for the meeting SDK's Prism colour tokens: one palette of Compose colours (the light one unless given).
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

class ZMPrismColors(
    private val surface: Color = Color(0xFFFFFFFF),
    private val onSurface: Color = Color(0xFF131619)
) {
    fun surface(): Color = surface

    fun onSurface(): Color = onSurface

    // tokens of the video-effects pages, from the palette's surface colours
    val secondaryButtonContainer: Color get() = onSurface.copy(alpha = 0.1f)
    val secondaryButtonContent: Color get() = onSurface
    val disabledButtonContainer: Color get() = onSurface.copy(alpha = 0.05f)
    val disabledButtonContent: Color get() = onSurface.copy(alpha = 0.38f)
    val selectedBorder: Color get() = Color(0xFF0E71EB)
    val progressIndicator: Color get() = Color(0xFF0E71EB)
    val coloredActionText: Color get() = Color(0xFFE02828)
    val dragHandleColor: Color get() = onSurface.copy(alpha = 0.4f)

    fun buttonContainer(): Color = secondaryButtonContainer
    fun buttonContent(): Color = secondaryButtonContent
    fun buttonContainerDisabled(): Color = disabledButtonContainer
    fun buttonContentDisabled(): Color = disabledButtonContent
    fun buttonDisabledContainer(): Color = disabledButtonContainer
    fun buttonDisabledContent(): Color = disabledButtonContent
    fun selectedBorder(): Color = selectedBorder
    fun selectionBorder(): Color = selectedBorder
    fun progressIndicator(): Color = progressIndicator
    fun progressIndicatorColor(): Color = progressIndicator
    fun primaryTextColor(): Color = onSurface
    fun dividerColor(): Color = onSurface.copy(alpha = 0.12f)
}
