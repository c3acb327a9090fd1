package us.zoom.prism.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Represents various button sizes with specific attributes.
 *
 * These sizes determine the button's text size, font weight, icon size, label size,
 * spacing, shape, and container size, each defined within their respective classes.
 *
 * There are two main categories of button sizes:
 * - [Large]: Represents a large button size with a 16-dp radius corner shape.
 * - [Medium]: Represents a medium button size with an 11-dp radius corner shape.
 *
 * The sealed class provides unified access to common button properties through its subclasses.
 */
sealed class ButtonSizes {

    /**
     * Represents the text size of a button.
     *
     * @property textSize The size of the text displayed on the button.
     */
    abstract val textSize: TextUnit

    /**
     * Represents the font weight for the text within a button.
     *
     * @property fontWeight The weight of the font used for the button's text.
     */
    abstract val fontWeight: FontWeight

    /**
     * Represents the dimensions of an icon within a button.
     *
     * @property iconSize The size of the icon, represented as a [DpSize].
     */
    abstract val iconSize: DpSize

    /**
     * Defines the spacing between different elements within a button style instance.
     *
     * @property spacing The spacing value, typically represented as a [Dp] unit.
     */
    abstract val spacing: Dp

    /**
     * Represents the text size of a button's label.
     *
     * @property labelSize The size of the label text, expressed as a [TextUnit].
     */
    abstract val labelSize: TextUnit

    /**
     * Represents the shape of a button.
     *
     * @property shape The shape of the button, which defines its geometric form.
     */
    abstract val shape: Shape

    /**
     * Represents the dimensions of a button container.
     *
     * @property containerSize The size of the button container, typically represented as a [DpSize].
     */
    abstract val containerSize: DpSize

    /**
     * Large button style with a 16-dp radius corner shape.
     *
     * Height: 52 (icon 26)
     *
     * This style represents a large button appearance characterized by specific text size,
     * font weight, icon size, spacing, label size, shape, and container size.
     */
    object Large : ButtonSizes() {
        override val textSize: TextUnit
            get() = 12.sp
        override val fontWeight: FontWeight
            get() = FontWeight.W400
        override val iconSize: DpSize
            get() = DpSize(26f.dp, 26f.dp)
        override val spacing: Dp
            get() = 8f.dp
        override val labelSize: TextUnit
            get() = 16.sp
        override val shape: Shape
            get() = RoundedCornerShape(16f.dp)
        override val containerSize: DpSize
            get() = DpSize(52f.dp, 52f.dp)
    }

    /**
     * Medium button style with an 11-dp radius corner shape.
     *
     * Height: 44 (icon 24)
     *
     * This class defines the styling parameters for a medium-sized button,
     * including text size, font weight, icon size, spacing, label size,
     * shape, and container size.
     */
    object Medium : ButtonSizes() {
        override val textSize: TextUnit
            get() = 12.sp
        override val fontWeight: FontWeight
            get() = FontWeight.W400
        override val iconSize: DpSize
            get() = DpSize(24f.dp, 24f.dp)
        override val spacing: Dp
            get() = 8f.dp
        override val labelSize: TextUnit
            get() = 16.sp
        override val shape: Shape
            get() = RoundedCornerShape(11f.dp)
        override val containerSize: DpSize
            get() = DpSize(44f.dp, 44f.dp)
    }
}
