/*
 * A composable taking a RowScope that emits no UI at all.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ZMPrismBottomSheetLambda5 {
    @Composable
    fun invoke(rowScope: RowScope) {
    }
}
