/*
 * Defines three fixed button size presets, Large, Medium and Small, and each supplies padding,
 * text settings, minimum size and corner shape as one bundle. Because the base class is sealed,
 * the set is closed, so a when over ButtonSize needs no else branch. Every property is a computed
 * getter, so each read builds a new value rather than returning a stored one.
 */
package us.zoom.prism.widgets.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed class ButtonSize {

    abstract val contentPadding: PaddingValues

    abstract val textSize: TextUnit

    abstract val fontWeight: FontWeight

    abstract val lineHeight: TextUnit

    abstract val minSize: DpSize

    abstract val shape: Shape

    object Large : ButtonSize() {
        /**
         * PaddingValues(horizontal, vertical) gives 24 dp on each side and nothing above or below,
         * so the button's height comes from minSize (48 dp), not from padding.
         */
        override val contentPadding: PaddingValues
            get() = PaddingValues(24.dp, 0.dp)
        override val textSize: TextUnit
            get() = 16.sp
        override val fontWeight: FontWeight
            get() = FontWeight.W600
        override val lineHeight: TextUnit
            get() = 24.sp
        override val minSize: DpSize
            get() = DpSize(48.dp, 48.dp)
        override val shape: Shape
            get() = RoundedCornerShape(12.dp)
    }

    /**
     * Uses the same 14 sp text and 20 sp line height as Small; only padding, minimum size and
     * corner radius differ between the two.
     */
    object Medium : ButtonSize() {
        override val contentPadding: PaddingValues
            get() = PaddingValues(16.dp, 0.dp)
        override val textSize: TextUnit
            get() = 14.sp
        override val fontWeight: FontWeight
            get() = FontWeight.W600
        override val lineHeight: TextUnit
            get() = 20.sp
        override val minSize: DpSize
            get() = DpSize(40.dp, 40.dp)
        override val shape: Shape
            get() = RoundedCornerShape(10.dp)
    }

    object Small : ButtonSize() {
        override val contentPadding: PaddingValues
            get() = PaddingValues(12.dp, 0.dp)
        override val textSize: TextUnit
            get() = 14.sp
        override val fontWeight: FontWeight
            get() = FontWeight.W600
        override val lineHeight: TextUnit
            get() = 20.sp
        override val minSize: DpSize
            get() = DpSize(32.dp, 32.dp)
        override val shape: Shape
            get() = RoundedCornerShape(8.dp)
    }
}
