/*
 * Wraps the Material 3 modal sheet and the bottom-sheet scaffold in Prism colours taken from a
 * ZMBottomSheetVariations value; the two remember functions build the matching sheet states. The
 * standard sheet keeps a remembered showTopBarState flag. It hands that flag to a LaunchedEffect
 * and to its drag-handle slot, along with a coroutine scope and the scaffold state. The flag
 * decides whether the handle slot draws ZMBottomSheetTopBar or the plain handle. Small get/set
 * helpers read and write these MutableState flags, and the two previews use them.
 */
package us.zoom.prism.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.prism.widgets.button.ZMPrismButton

/** Sheet state of a [ZMModalBottomSheet]; by default every sheet value change is accepted. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberZMModalBottomSheetState(
    skipPartiallyExpanded: Boolean = false,
    confirmValueChange: (SheetValue) -> Boolean = ZMPrismBottomSheetRememberZMModalBottomSheetStateClosure1x1,
): SheetState = rememberModalBottomSheetState(skipPartiallyExpanded, confirmValueChange)

/** Scaffold state of a [ZMStandardBottomSheet], partially expanded at first; every sheet value change is accepted. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberZMStandardBottomSheetState(
    initialValue: SheetValue = SheetValue.PartiallyExpanded,
    confirmValueChange: (SheetValue) -> Boolean = ZMPrismBottomSheetRememberZMStandardBottomSheetStateClosure1x1,
): BottomSheetScaffoldState = rememberBottomSheetScaffoldState(
    bottomSheetState = rememberStandardBottomSheetState(initialValue, confirmValueChange)
)

/**
 * Modal bottom sheet over the screen in the [variations]' sheet colour (or [customContainerColor]), with the
 * variation's drag handle unless [dragHandle] is given; [onDismissRequest] runs when the user swipes it away
 * or taps the scrim.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZMModalBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberZMModalBottomSheetState(),
    customContainerColor: Color? = null,
    variations: ZMBottomSheetVariations = ZMBottomSheetVariations.Default,
    dragHandle: (@Composable () -> Unit)? = { ZMPrismBottomSheetZMModalBottomSheetClosure(variations) },
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A non-null customContainerColor always wins over the variation's sheet colour.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = customContainerColor ?: variations.sheetContainerColor(),
        dragHandle = dragHandle,
        content = content,
    )
}

/**
 * Standard (non-modal) bottom sheet over [content]. Fully expanded, the sheet shows a top bar with
 * [fullScreenTitle], a close icon ([fullScreenCloseIconAcc]) and [fullScreenActions] in place of the drag handle;
 * closing it partially expands the sheet again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZMStandardBottomSheet(
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberZMStandardBottomSheetState(),
    sheetContent: @Composable ColumnScope.() -> Unit,
    variations: ZMBottomSheetVariations = ZMBottomSheetVariations.Default,
    sheetPeekHeight: Float = 56f,
    customSheetContainerColor: Color? = null,
    customContainerColor: Color? = null,
    fullScreenTitle: String = "",
    fullScreenCloseIconAcc: String = "",
    fullScreenActions: @Composable RowScope.() -> Unit = { ZMPrismBottomSheetLambda5.invoke(this) },
    content: @Composable (PaddingValues) -> Unit,
) {
    // Starts false on each first composition and is shared between the effect and the drag-handle
    // slot below.
    val showTopBarState = remember { mutableStateOf(false) }
    // Tied to this composition, so coroutines started from the handle slot are cancelled when the
    // sheet leaves the screen.
    val scope = rememberCoroutineScope()
    // Keyed on scaffoldState: passing a different state cancels the running block and starts it
    // again with the new state and the same flag.
    LaunchedEffect(scaffoldState, block = ZMPrismBottomSheetZMStandardBottomSheetClosure1x1(scaffoldState, showTopBarState))
    // sheetPeekHeight is a plain Float read as dp, so the default 56f gives a 56 dp peek. The
    // drag-handle slot gets the flag, scope and scaffold state so it can switch between the handle
    // and the top bar and act on the sheet.
    BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight.dp,
        sheetContainerColor = customSheetContainerColor ?: variations.sheetContainerColor(),
        sheetDragHandle = {
            ZMPrismBottomSheetZMStandardBottomSheetClosure2(variations, fullScreenTitle, fullScreenCloseIconAcc, fullScreenActions, showTopBarState, scope, scaffoldState)
        },
        containerColor = customContainerColor ?: variations.containerColor(),
        content = content,
    )
}

/** Top bar of a fully expanded standard sheet: close icon, title, then the actions. */
@Composable
fun ZMBottomSheetTopBar(
    variations: ZMBottomSheetVariations,
    title: String,
    closeIconAcc: String,
    onClose: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) {
    // 56 dp tall and full width, matching the default peek height, with 8 dp on each side.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The close icon takes the same content colour as the title, so both follow the variation.
        IconButton(onClick = onClose, colors = IconButtonDefaults.iconButtonColors(contentColor = variations.topBarContentColor())) {
            ZMPrismBottomSheetZMBottomSheetTopBarClosure2x1(closeIconAcc)
        }
        // weight(1f) lets the title take all the space left over, which pushes the actions to the
        // end of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = variations.topBarContentColor(),
            fontSize = 20.sp,
            fontWeight = FontWeight.W500,
        )
        // Runs in the Row's scope, so the actions are laid out after the title.
        actions()
    }
}

/** Drag handle of a sheet in the [variations]' handle colour. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZMBottomSheetContent(variations: ZMBottomSheetVariations) {
    // Only the colour changes; the size and shape come from the Material default handle.
    BottomSheetDefaults.DragHandle(color = variations.dragHandleColor())
}

/**
 * Helpers over the flag: they read or write value directly and hold no state of their own.
 */
internal fun isShowTopBar(showTopBarState: MutableState<Boolean>): Boolean = showTopBarState.value

internal fun setShowTopBar(showTopBarState: MutableState<Boolean>, show: Boolean) {
    showTopBarState.value = show
}

/**
 * Same helpers for the preview's open flag; writing it recomposes every reader.
 */
internal fun isOpenBottomSheet(openBottomSheetState: MutableState<Boolean>): Boolean = openBottomSheetState.value

internal fun setOpenBottomSheet(openBottomSheetState: MutableState<Boolean>, open: Boolean) {
    openBottomSheetState.value = open
}

@Preview(locale = "en", showBackground = true, showSystemUi = false)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewZMModalBottomSheet() {
    ZMPrismTheme(ThemeFlavor.Light) {
        // remember keeps the open flag across recompositions; the button sets it and the sheet's
        // dismiss callback gets the same state object.
        val openBottomSheetState = remember(calculation = ZMPrismBottomSheetPreviewZMModalBottomSheetOpenBottomSheetClosure2)
        ZMPrismButton(
            text = "Show Bottom Sheet",
            onClick = ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x1x1x1(openBottomSheetState)
        )
        // The sheet is composed only while the flag is true, so each time it opens it gets a fresh
        // sheet state from the default parameter.
        if (isOpenBottomSheet(openBottomSheetState)) {
            // Dismissal goes back through the flag, so clearing it removes the sheet from
            // composition.
            ZMModalBottomSheet(onDismissRequest = ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x2x1(openBottomSheetState)) {
                ZMPrismBottomSheetLambda4.invoke(this)
            }
        }
    }
}

@Preview(locale = "en", showBackground = true, showSystemUi = false)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewZMStandardBottomSheet() {
    ZMPrismTheme(ThemeFlavor.Light) {
        // Uses the default partially expanded scaffold state and an empty body, so only the sheet
        // shows.
        ZMStandardBottomSheet(
            sheetContent = { ZMPrismBottomSheetLambda7.invoke(this) },
            fullScreenTitle = "Title",
            fullScreenCloseIconAcc = "Close",
            fullScreenActions = {
                ZMPrismBottomSheetLambda8.invoke()
                ZMPrismBottomSheetLambda9.invoke()
            },
        ) {}
    }
}
