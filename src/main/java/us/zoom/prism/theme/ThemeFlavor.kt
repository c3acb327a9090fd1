/*
 * Three theme choices, each supplying a ZMPrismColors palette: System builds a new default on
 * every read, while Light and Dark return their holder's current palette each time.
 */
package us.zoom.prism.theme

import us.zoom.proguard.ZMPrismColors
import us.zoom.proguard.DarkColorsHolder
import us.zoom.proguard.LightColorsHolder

sealed class ThemeFlavor {

    abstract val colors: ZMPrismColors

    object System : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = ZMPrismColors()
    }

    object Light : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = LightColorsHolder.current()
    }

    object Dark : ThemeFlavor() {
        override val colors: ZMPrismColors
            get() = DarkColorsHolder.current()
    }
}
