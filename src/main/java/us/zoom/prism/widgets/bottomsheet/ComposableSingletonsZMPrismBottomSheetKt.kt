/*
 * Holds the button-content lambdas the bottom-sheet previews use; both forward their RowScope to
 * ZMPrismBottomSheetLambda6, so they draw the same content.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Shared labels of the bottom-sheet previews' buttons. */
internal object ComposableSingletonsZMPrismBottomSheetKt {

    val lambdas = Lambdas

    object Lambdas {
        val modalSheetButtonContent: @Composable RowScope.() -> Unit = { ZMPrismBottomSheetLambda6.invoke(this) }
        val standardSheetButtonContent: @Composable RowScope.() -> Unit = { ZMPrismBottomSheetLambda6.invoke(this) }
    }
}
