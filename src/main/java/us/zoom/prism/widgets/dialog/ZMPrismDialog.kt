/*
 * Builds two Compose dialogs on top of Material3 and the Prism button, radio and divider widgets.
 * The first is an alert dialog with a confirm button, an optional dismiss button, an optional
 * title, body text and a single-choice list. The second is a full-screen dialog with a header bar
 * above caller-supplied content. Neither dialog closes on back press or outside tap, so the caller
 * keeps a boolean state and stops composing the dialog from its own button callbacks, as both
 * previews do. The alert list keeps its selected index in remembered state, and each row is drawn
 * by DialogListItem, whose clicks update that index before notifying the caller.
 */
package us.zoom.prism.widgets.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.widgets.button.ButtonSize
import us.zoom.prism.widgets.button.ZMBasicButtonVariations as ButtonVariations
import us.zoom.prism.widgets.button.ZMPrismButton
import us.zoom.prism.widgets.divider.ZMDivider as Divider
import us.zoom.prism.widgets.radiobutton.ZMRadioButton

/**
 * Each optional argument maps to an AlertDialog slot: a null dismissText, title or empty body
 * gives a null slot, so that part is left out. Neither button closes the dialog itself; the
 * caller's callbacks must do that.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZMAlertDialog(
    modifier: Modifier = Modifier,
    variation: ZMAlertDialogVariations = ZMAlertDialogVariations.Default,
    confirmText: String,
    dismissText: String? = null,
    onConfirmBtnClicked: () -> Unit,
    onDismissBtnClicked: (() -> Unit)? = null,
    title: String? = null,
    text: String? = null,
    items: List<String>? = null,
    defaultSelectedIndex: Int = 0,
    onListItemClicked: ((Int) -> Unit)? = null
) {
    // remember has no key, so defaultSelectedIndex is read only on the first composition and later
    // changes to it are ignored. An index outside the list, such as 5 with three items, leaves
    // every row unselected until one is tapped.
    val selectedIndex = remember {
        mutableStateOf(defaultSelectedIndex)
    }

    // With both flags false, together with the empty onDismissRequest below, back presses and
    // outside taps leave the dialog open.
    val properties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false
    )

    // Example: text null with items = emptyList() gives false, so the body slot becomes null. Text
    // null with three items gives true, so the list alone is shown.
    val isNotEmptyText = text != null || (items != null && items.size > 0)

    AlertDialog(
        onDismissRequest = {
            // The dialog shouldn't dismiss when clicking outside.
        },
        modifier = modifier,
        confirmButton = {
            ZMPrismButton(
                size = ButtonSize.Small,
                variant = ButtonVariations.Tertiary,
                text = confirmText,
                onClick = onConfirmBtnClicked,
                fontWeight = FontWeight.W500
            )
        },
        dismissButton = dismissText?.let {
            {
                // The dismiss button is shown whenever dismissText is given, even with no
                // callback; in that case it does nothing when tapped.
                ZMPrismButton(
                    size = ButtonSize.Small,
                    variant = ButtonVariations.Tertiary,
                    text = it,
                    onClick = onDismissBtnClicked ?: {},
                    fontWeight = FontWeight.W500
                )
            }
        },
        title = title?.let {
            {
                // Only composed when title is non-null; otherwise the title slot stays null.
                Text(
                    text = it,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 32.sp,
                    textAlign = TextAlign.Start,
                )
            }
        },
        text = if (isNotEmptyText) {
            {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Body text and list are stacked in one Column, with the text above the list
                    // when both are present.
                    if (text != null) {
                        Text(
                            text = text,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            lineHeight = 20.sp,
                            textAlign = TextAlign.Start
                        )
                    }

                    if (items != null) {
                        // The list fills the dialog's width and composes its rows lazily inside
                        // the body slot.
                        LazyColumn(modifier = Modifier.fillMaxWidth()) {
                            // showDivider is true for every row except the last. With three items,
                            // rows 0 and 1 get a divider and row 2 does not.
                            items(items.size) { index ->
                                DialogListItem(
                                    selected = selectedIndex.value == index,
                                    showDivider = index < items.size - 1,
                                    text = items[index]
                                ) {
                                    // The local state is set first so the radio marks move on
                                    // recomposition even when onListItemClicked is null.
                                    selectedIndex.value = index
                                    onListItemClicked?.invoke(index)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A null slot makes AlertDialog omit the body area entirely.
            null
        },
        shape = RoundedCornerShape(28.dp),
        containerColor = variation.colors.container,
        titleContentColor = variation.colors.title,
        textContentColor = variation.colors.text,
        properties = properties
    )
}

/**
 * usePlatformDefaultWidth = false lets the Column below fill the whole window rather than a
 * platform-sized dialog. The header is a 56dp row with an optional close icon, a weighted title
 * and an optional confirm button. The caller's content is placed in a padded Box under the header.
 */
@Composable
fun ZMFullScreenDialog(
    variation: ZMFullScreenDialogVariations = ZMFullScreenDialogVariations.Default,
    confirmText: String = "",
    onConfirmBtnClicked: (() -> Unit)? = null,
    onDismissIconClicked: (() -> Unit)? = null,
    title: String = "",
    dismissIconDes: String = "",
    content: @Composable BoxScope.() -> Unit
) {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(variation.colors.background)
        ) {
            Row(
                modifier = Modifier
                    .height(56.dp)
                    .background(variation.colors.header)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The close icon is only composed when a callback is given. The spacer after it is
                // always present, so the title still starts 10dp in.
                if (onDismissIconClicked != null) {
                    FilledIconButton(
                        onClick = onDismissIconClicked,
                        modifier = Modifier.size(24.dp),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = variation.colors.content
                        )
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = dismissIconDes
                        )
                    }
                }

                Spacer(modifier = Modifier.width(10.dp))

                // weight(1f) gives the title all width left over by the icon, spacers and button,
                // which pushes the confirm button to the row's end.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = variation.colors.title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 28.sp,
                    textAlign = TextAlign.Start,
                )

                Spacer(modifier = Modifier.width(10.dp))

                // Like the close icon, the confirm button appears only when its callback is
                // non-null, whatever confirmText holds.
                if (onConfirmBtnClicked != null) {
                    ZMPrismButton(
                        modifier = Modifier,
                        size = ButtonSize.Medium,
                        variant = ButtonVariations.Tertiary,
                        text = confirmText,
                        onClick = onConfirmBtnClicked,
                        fontWeight = FontWeight.W400
                    )
                }
            }

            // The Box takes all height below the header and adds 16dp side padding. content runs
            // in BoxScope, so it can use align.
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)) {
                content()
            }
        }
    }
}

/**
 * showDialog starts true, so the preview opens with the dialog shown. Confirm and Dismiss both set
 * it false, and the "Show Dialog" button sets it back to true.
 */
@Preview(locale = "en", showBackground = true, showSystemUi = false)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewAlertDialog() {
    val listItems = listOf("List Item 1", "List Item 2", "List Item 3")

    val showDialog = remember {
        mutableStateOf(true)
    }

    ZMPrismTheme(flavor = ThemeFlavor.System) {
        ZMPrismButton(
            size = ButtonSize.Large,
            variant = ButtonVariations.Primary,
            text = "Show Dialog",
            onClick = { showDialog.value = true }
        )
        if (showDialog.value) {
            // defaultSelectedIndex = 1 marks "List Item 2" at first. The no-op onListItemClicked
            // still lets the selection move, because the index lives inside ZMAlertDialog.
            ZMAlertDialog(
                confirmText = "Confirm",
                dismissText = "Dismiss",
                onConfirmBtnClicked = { showDialog.value = false },
                onDismissBtnClicked = { showDialog.value = false },
                title = "Dialog Title",
                text = "A dialog is a type of modal window that appears in front of " +
                        "app content to provide critical information, or prompt " +
                        "for a decision to be made. ",
                items = listItems,
                defaultSelectedIndex = 1,
                onListItemClicked = {}
            )
        }
    }
}

/**
 * Same show and hide pattern as PreviewAlertDialog, here with an empty content lambda, so only the
 * header and background are drawn.
 */
@Preview(locale = "en", showBackground = true, showSystemUi = false)
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreviewFullScreenDialog() {
    val showDialog = remember {
        mutableStateOf(true)
    }

    ZMPrismTheme(flavor = ThemeFlavor.System) {
        ZMPrismButton(
            size = ButtonSize.Large,
            variant = ButtonVariations.Primary,
            text = "Show Dialog",
            onClick = { showDialog.value = true }
        )

        if (showDialog.value) {
            // Both callbacks are given, so both the close icon and the "Save" button appear in the
            // header.
            ZMFullScreenDialog(
                onDismissIconClicked = { showDialog.value = false },
                title = "Dialog Title",
                onConfirmBtnClicked = { showDialog.value = false },
                dismissIconDes = "close",
                confirmText = "Save"
            ) {

            }
        }
    }
}

/**
 * One list row with a text label, a trailing radio button and an optional divider underneath. The
 * whole Column and the radio button share the same onClick, so tapping either the label or the
 * radio gives the same result.
 */
@Composable
internal fun DialogListItem(
    selected: Boolean = false,
    showDivider: Boolean = false,
    text: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top
    ) {
        // heightIn keeps each row at least 56dp tall while letting long wrapped text grow it.
        Row(
            modifier = Modifier.heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the label the remaining width, keeping the radio at the end with a
            // fixed 16dp gap.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                lineHeight = 24.sp,
                textAlign = TextAlign.Start
            )

            Spacer(modifier = Modifier.width(16.dp))

            ZMRadioButton(
                selected = selected,
                onClick = onClick
            )
        }

        // The divider sits inside the clickable Column, below the row, and spans the full row
        // width.
        if (showDivider) {
            Divider(modifier = Modifier.fillMaxWidth())
        }
    }

}
