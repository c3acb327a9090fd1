/*
 * Lays out a fixed grid of star icon buttons, four rows of three, on the theme's default
 * background color. Rows change the button variation and the enabled flag. Columns step the icon
 * size from Large to Medium to Small. Every button gets its own singleton object as its click
 * callback instead of a lambda, so the callbacks hold no state. 10.dp spacers separate buttons
 * within a row and separate the rows from each other.
 */
package us.zoom.prism.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.VerticalSpacer

/**
 * Implementing the composable function type lets this object be passed wherever a composable
 * lambda is expected.
 */
internal object ButtonDemo2 : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// The Column stacks the four rows top to bottom, and the background color is read from
		// PrismTheme while composing.
		Column(modifier = Modifier.background(PrismTheme.colors.defaultColor()), verticalArrangement = Arrangement.Top){
			// Row one uses the Filled variation with enabled left at its default. CenterVertically
			// keeps the smaller Medium and Small buttons on the row's midline beside the Large
			// one.
			Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
				ZMPrismButton(modifier = Modifier, iconSize = IconSizes.Large, variation = IconButtonVariations.Filled, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x1x1)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, iconSize = IconSizes.Medium, variation = IconButtonVariations.Filled, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x1x2)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, iconSize = IconSizes.Small, variation = IconButtonVariations.Filled, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x1x3)
			}
			VerticalSpacer(space = 10.dp, modifier = Modifier)
			// Row two repeats row one with enabled set to false, for comparing the disabled Filled
			// buttons.
			Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
				ZMPrismButton(modifier = Modifier, enabled = false, iconSize = IconSizes.Large, variation = IconButtonVariations.Filled, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x2x1)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, enabled = false, iconSize = IconSizes.Medium, variation = IconButtonVariations.Filled, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x2x2)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, enabled = false, iconSize = IconSizes.Small, variation = IconButtonVariations.Filled, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x2x3)
			}
			VerticalSpacer(space = 10.dp, modifier = Modifier)
			// Row three switches to the Icon variation, with enabled again left at its default.
			Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
				ZMPrismButton(modifier = Modifier, iconSize = IconSizes.Large, variation = IconButtonVariations.Icon, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x3x1)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, iconSize = IconSizes.Medium, variation = IconButtonVariations.Icon, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x3x2)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, iconSize = IconSizes.Small, variation = IconButtonVariations.Icon, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x3x3)
			}
			VerticalSpacer(space = 10.dp, modifier = Modifier)
			// Row four shows the Icon variation disabled. Its last callback, ButtonDemo2_1_4_3,
			// does nothing when invoked.
			Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
				ZMPrismButton(modifier = Modifier, enabled = false, iconSize = IconSizes.Large, variation = IconButtonVariations.Icon, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x4x1)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, enabled = false, iconSize = IconSizes.Medium, variation = IconButtonVariations.Icon, icon = Icons.Filled.Star, onClick = ComposableSingletonsZMPrismButtonKtClosure2x1x4x2)
				HorizontalSpacer(space = 10.dp, modifier = Modifier)
				ZMPrismButton(modifier = Modifier, enabled = false, iconSize = IconSizes.Small, variation = IconButtonVariations.Icon, icon = Icons.Filled.Star, onClick = ButtonDemo2_1_4_3)
			}
		}
	}
}
