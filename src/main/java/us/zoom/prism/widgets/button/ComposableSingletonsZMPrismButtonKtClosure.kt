/*
 * Draws a static showcase of ZMPrismButton configurations on the PrismTheme background color. It
 * is a column of four rows, each holding three buttons, followed by one full-width button. The
 * first two rows compare the regular and destructive Primary, Secondary and Tertiary variants at
 * Large size. The next two rows compare Large, Medium and Small Primary buttons, first enabled and
 * then disabled. Every button shows "Label" and has an empty onClick, so tapping one changes
 * nothing, and no state is kept.
 */
package us.zoom.prism.widgets.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.VerticalSpacer

/**
 * This is a composable lambda value rather than a declared function, so it draws only when invoked
 * inside a composition.
 */
internal val ComposableSingletonsZMPrismButtonKtClosure: @Composable () -> Unit = {
    Column(Modifier.background(PrismTheme.colors.background)) {
        // The first row places the three non-destructive variants side by side, with 10 dp
        // horizontal gaps between them.
        Row {
            ZMPrismButton(Modifier, size = ButtonSize.Large, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, size = ButtonSize.Large, variant = ZMBasicButtonVariations.Secondary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, size = ButtonSize.Large, variant = ZMBasicButtonVariations.Tertiary, text = "Label", onClick = {})
        }
        // Rows are separated by a 10 dp tall Spacer, and the final gap uses VerticalSpacer with
        // the same 10 dp.
        Spacer(Modifier.height(10.dp))
        // This row shows the destructive counterparts of the row above, in the same order and
        // size.
        Row {
            ZMPrismButton(Modifier, size = ButtonSize.Large, variant = ZMBasicButtonVariations.DestructivePrimary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, size = ButtonSize.Large, variant = ZMBasicButtonVariations.DestructiveSecondary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, size = ButtonSize.Large, variant = ZMBasicButtonVariations.DestructiveTertiary, text = "Label", onClick = {})
        }
        Spacer(Modifier.height(10.dp))
        // The variant stays fixed at Primary so that only ButtonSize differs across this row.
        Row {
            ZMPrismButton(Modifier, size = ButtonSize.Large, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, size = ButtonSize.Medium, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, size = ButtonSize.Small, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
        }
        Spacer(Modifier.height(10.dp))
        // This row uses the same sizes as the row above but passes enabled = false, which shows
        // the disabled appearance.
        Row {
            ZMPrismButton(Modifier, enabled = false, size = ButtonSize.Large, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, enabled = false, size = ButtonSize.Medium, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
            HorizontalSpacer(10.dp, Modifier)
            ZMPrismButton(Modifier, enabled = false, size = ButtonSize.Small, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
        }
        VerticalSpacer(10.dp, Modifier)
        // fillMaxWidth stretches this button to the Column's width, while the row buttons get a
        // bare Modifier.
        ZMPrismButton(Modifier.fillMaxWidth(), size = ButtonSize.Large, variant = ZMBasicButtonVariations.Primary, text = "Label", onClick = {})
    }
}
