// Stand-in for the meeting SDK's holder of the light Prism palette: keeps the light colour tokens.
package us.zoom.proguard

object LightColorsHolder {
    private val colors = ZMPrismColors()

    fun current(): ZMPrismColors = colors
}
