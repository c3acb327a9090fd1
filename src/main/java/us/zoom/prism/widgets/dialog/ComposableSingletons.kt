package us.zoom.prism.widgets.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import us.zoom.prism.widgets.button.ButtonSize
import us.zoom.prism.widgets.button.ZMBasicButtonVariations as ButtonVariations
import us.zoom.prism.widgets.button.ZMPrismButton

/**
 * A collection of singleton composable lambdas used by the [ZMPrismDialog] component.
 */
object ComposableSingletons {

    /**
     * A collection of singleton composable lambdas used as slots for the [ZMPrismDialog].
     */
    object ZMPrismDialogLambdas {

        /** Full-screen dialog content: a centered button labelled "Dialog Content". */
        val lambda1: @Composable BoxScope.() -> Unit = {
            ZMPrismButton(
                modifier = Modifier.align(Alignment.Center),
                size = ButtonSize.Large,
                variant = ButtonVariations.DestructivePrimary,
                text = "Dialog Content",
                onClick = { }
            )
        }
    }
}
