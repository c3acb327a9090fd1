package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Re-invokes the standard bottom sheet with its captured arguments when its scope recomposes.
internal class ZMPrismBottomSheetZMStandardBottomSheetClosure3(
    private val modifier: Modifier,
    private val scaffoldState: BottomSheetScaffoldState,
    private val sheetContent: @Composable ColumnScope.() -> Unit,
    private val variations: ZMBottomSheetVariations,
    private val sheetPeekHeight: Float,
    private val customSheetContainerColor: Color?,
    private val customContainerColor: Color?,
    private val fullScreenTitle: String?,
    private val fullScreenCloseIconAcc: String?,
    private val fullScreenActions: @Composable RowScope.() -> Unit,
    private val content: @Composable (PaddingValues) -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Composer?, Int, Unit> {

    override fun invoke(
        composer: Composer?,
        flags: Int
    ) {
        ZMStandardBottomSheetInternal(
            modifier,
            scaffoldState,
            sheetContent,
            variations,
            sheetPeekHeight,
            customSheetContainerColor,
            customContainerColor,
            fullScreenTitle,
            fullScreenCloseIconAcc,
            fullScreenActions,
            content,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults
        )
    }
}
