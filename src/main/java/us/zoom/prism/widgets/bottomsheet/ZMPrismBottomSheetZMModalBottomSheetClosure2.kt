package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Recomposition lambda for [ZMModalBottomSheet].
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class ZMPrismBottomSheetZMModalBottomSheetClosure2(
    private val modifier: Modifier,
    private val sheetState: SheetState,
    private val customContainerColor: Color?,
    private val variations: ZMBottomSheetVariations,
    private val dragHandle: (@Composable () -> Unit)?,
    private val onDismissRequest: () -> Unit,
    private val content: @Composable ColumnScope.() -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override operator fun invoke(`$composer`: Composer, @Suppress("UNUSED_PARAMETER") `$changed`: Int) {
        ZMModalBottomSheet(
            modifier,
            sheetState,
            customContainerColor,
            variations,
            dragHandle,
            onDismissRequest,
            content,
            `$composer`,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
