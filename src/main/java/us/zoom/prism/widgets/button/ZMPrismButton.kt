/*
 * Three overloads of one composable pick their form from the arguments given: a text button, an
 * icon-only button, and a feature button with an icon above a label. Each overload takes its
 * dimensions from a size object and its colours from a variant object, and passes them into
 * Material 3's Button or FilledIconButton. None of them holds state, so a click goes straight to
 * the caller's lambda.
 */
package us.zoom.prism.widgets.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight

/**
 * Basic text button: the [size] gives its padding, minimum size, shape and text style, the [variant] its colours.
 * [fontWeight] overrides the size's font weight.
 */
@Composable
fun ZMPrismButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.Large,
    variant: ZMBasicButtonVariations = ZMBasicButtonVariations.Primary,
    text: String,
    onClick: () -> Unit,
    fontWeight: FontWeight? = null,
) {
    // defaultMinSize comes after the caller's modifier, so it applies only where the caller left a
    // dimension unconstrained; a fixed width from the caller wins over the size's minimum.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(size.minSize.width, size.minSize.height),
        enabled = enabled,
        shape = size.shape,
        colors = variant.colors,
        contentPadding = size.contentPadding,
    ) {
        // A null fontWeight falls back to the size's weight; passing FontWeight.Bold changes only
        // the weight and keeps the size's text size and line height.
        Text(
            text = text,
            fontSize = size.textSize,
            fontWeight = fontWeight ?: size.fontWeight,
            lineHeight = size.lineHeight,
        )
    }
}

/**
 * Icon button: [iconSize] gives the touch area, the shape and the icon's size, [variation] the colours.
 */
@Composable
fun ZMPrismButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconSize: IconSizes = IconSizes.Large,
    variation: IconButtonVariations = IconButtonVariations.Filled,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // The button box is iconSize.touchSize while the glyph inside takes iconSize.size, so the
    // clickable area and the drawn icon are sized separately.
    FilledIconButton(
        onClick = onClick,
        modifier = modifier.size(iconSize.touchSize),
        enabled = enabled,
        shape = iconSize.shape,
        colors = variation.colors,
    ) {
        // With contentDescription null, accessibility services get no label from the icon.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(iconSize.size))
    }
}

/**
 * Feature button: an icon in a [size] container with its [text] label below; [variation] gives the colours.
 */
@Composable
fun ZMPrismButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: ButtonSizes = ButtonSizes.Large,
    variation: FeatureButtonVariations = FeatureButtonVariations.Primary,
    text: String,
    icon: ImageVector,
    onCheckedChange: () -> Unit,
) {
    // Read once so that the icon button and the label's disabled colour come from the same colour
    // set.
    val colors = variation.colors
    // The caller's modifier goes on the whole column, and spacedBy puts size.spacing between the
    // icon button and the label.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(size.spacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This button's size comes only from size.containerSize, not from the caller's modifier.
        FilledIconButton(
            onClick = onCheckedChange,
            modifier = Modifier.size(size.containerSize),
            enabled = enabled,
            shape = size.shape,
            colors = colors,
        ) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(size.iconSize))
        }
        // The label sits outside the button, so Material does not dim it when disabled; it
        // switches to the colours' disabledContentColor itself to match the icon, and lineHeight
        // takes size.labelSize.
        Text(
            text = text,
            color = if (enabled) variation.labelColor else colors.disabledContentColor,
            fontSize = size.textSize,
            fontWeight = size.fontWeight,
            lineHeight = size.labelSize,
        )
    }
}
