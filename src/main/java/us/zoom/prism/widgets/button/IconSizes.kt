package us.zoom.prism.widgets.button

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

sealed class IconSizes {

    /**
     * Represents the size of the icon within a button.
     *
     * @property size The dimensions of the icon, represented as a [DpSize].
     */
    abstract val size: DpSize

    /**
     * Represents the shape of the button.
     *
     * @property shape The shape of the button, defining its border radius and appearance.
     */
    abstract val shape: Shape

    /**
     * Represents the size of the touchable area of a button.
     *
     * @property touchSize The dimensions of the touchable area, represented as a [DpSize].
     */
    abstract val touchSize: DpSize

    /**
     * Represents the small icon size for button sizes always 16.
     *
     * This size is characterized by an 8-dp radius corner shape,
     * defining the icon's size, shape, and touch area.
     */
    object Small : IconSizes() {
        override val size: DpSize
            get() = DpSize(16f.dp, 16f.dp)
        override val shape: Shape
            get() = RoundedCornerShape(8f.dp)
        override val touchSize: DpSize
            get() = DpSize(32f.dp, 32f.dp)
    }

    /**
     * Represents the medium icon size for button sizes always 20.
     *
     * This size is characterized by a 10-dp radius corner shape,
     * defining the icon's size, shape, and touch area.
     */
    object Medium : IconSizes() {
        override val size: DpSize
            get() = DpSize(20f.dp, 20f.dp)
        override val shape: Shape
            get() = RoundedCornerShape(10f.dp)
        override val touchSize: DpSize
            get() = DpSize(40f.dp, 40f.dp)
    }

    /**
     * Large button style with a 12-dp radius corner shape.
     *
     * Large icon size is always 24.
     *
     * This class defines the styling parameters for a large-sized button,
     * including icon size, corner shape, and touch area size.
     */
    object Large : IconSizes() {
        override val size: DpSize
            get() = DpSize(24f.dp, 24f.dp)
        override val shape: Shape
            get() = RoundedCornerShape(12f.dp)
        override val touchSize: DpSize
            get() = DpSize(48f.dp, 48f.dp)
    }
}
