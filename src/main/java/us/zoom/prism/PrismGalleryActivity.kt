/*
 * Shows every Prism control on one scrolling screen so it can be checked under each theme flavour.
 * The activity only sets the content; PrismGallery keeps three pieces of remembered state: the
 * selected flavour index, whether the menu is open, and which dialog is showing. The tabs write
 * the flavour index, which picks the theme wrapping the whole screen, so a tap redraws every
 * control in that flavour. The buttons set the menu flag or the dialog key, and each menu or
 * dialog sets them back when it is dismissed or confirmed.
 */
package us.zoom.prism

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.prism.widgets.bottomsheet.PreviewZMModalBottomSheet
import us.zoom.prism.widgets.bottomsheet.PreviewZMStandardBottomSheet
import us.zoom.prism.widgets.button.ButtonDemo2
import us.zoom.prism.widgets.button.ComposableSingletons
import us.zoom.prism.widgets.button.ComposableSingletonsZMPrismButtonKtClosure
import us.zoom.prism.widgets.button.ZMPrismButton
import us.zoom.prism.widgets.checkbox.PreviewCheckbox
import us.zoom.prism.widgets.dialog.ComposableSingletons.ZMPrismDialogLambdas
import us.zoom.prism.widgets.dialog.ZMAlertDialog
import us.zoom.prism.widgets.dialog.ZMFullScreenDialog
import us.zoom.prism.widgets.divider.ZMDivider
import us.zoom.prism.widgets.menu.ComposableSingletonsZMPrismMenuKtClosure7
import us.zoom.prism.widgets.menu.ZMMenu
import us.zoom.prism.widgets.radiobutton.PreviewRadioButton
import us.zoom.prism.widgets.switches.PreviewSwitch
import us.zoom.prism.widgets.tabs.PreviewScrollableTabs
import us.zoom.prism.widgets.tabs.ZMFixedTabs
import us.zoom.proguard.PrismTheme

/** Example of the Prism controls: the tabs pick the theme flavour; the buttons open the menu, dialogs and sheet. */
class PrismGalleryActivity : ComponentActivity() {
    /**
     * The content is set on every creation, so the flavour, menu and dialog state start fresh when
     * the activity is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PrismGallery() }
    }
}

/**
 * Indexed by the tab position, so its order must match the tab labels "System", "Light", "Dark",
 * and it needs one entry per tab to avoid an index out of range.
 */
private val flavors = listOf(ThemeFlavor.System, ThemeFlavor.Light, ThemeFlavor.Dark)

@Composable
internal fun PrismGallery() {
    // Index into flavors, starting at 0, so the screen opens in the System flavour.
    var flavor by remember { mutableIntStateOf(0) }
    var menu by remember { mutableStateOf(false) }
    // Which dialog is open: "" for none, "alert" or "full"; any other value shows nothing.
    var dialog by remember { mutableStateOf("") }
    // Every control, and the dialogs after the column, sit inside this theme, so changing the
    // flavour index restyles all of them at once.
    ZMPrismTheme(flavors[flavor]) {
        Column(Modifier.background(PrismTheme.colors.background).verticalScroll(rememberScrollState())) {
            // The tab index is stored as given, which keeps flavour and tab in step; for example,
            // tapping "Dark" stores 2 and picks ThemeFlavor.Dark.
            ZMFixedTabs(selectedTabIndex = flavor, tabs = listOf("System", "Light", "Dark"), onClickTab = { flavor = it })
            ComposableSingletonsZMPrismButtonKtClosure()
            ButtonDemo2()
            ComposableSingletons.ZMPrismButtonKt.lambda3()
            ZMDivider()
            PreviewCheckbox()
            PreviewRadioButton()
            PreviewSwitch()
            PreviewScrollableTabs()
            // The Box holds the button and the menu together so the menu opens next to the button;
            // the flag goes back to false when the menu is dismissed.
            Box {
                ZMPrismButton(text = "Show Menu", onClick = { menu = true })
                ZMMenu(expanded = menu, onDismissRequest = { menu = false }, content = ComposableSingletonsZMPrismMenuKtClosure7)
            }
            ZMPrismButton(text = "Show Alert Dialog", onClick = { dialog = "alert" })
            ZMPrismButton(text = "Show Full-Screen Dialog", onClick = { dialog = "full" })
            PreviewZMModalBottomSheet()
            // The fixed 300 dp Box gives the scaffold a bounded height inside the vertically
            // scrolling column.
            Box(Modifier.height(300.dp)) { PreviewZMStandardBottomSheet() }
        }
        // The dialogs are drawn after the column, outside the scroll, and both buttons of each
        // dialog clear the key, which closes it.
        if (dialog == "alert") {
            ZMAlertDialog(confirmText = "Confirm", dismissText = "Dismiss", onConfirmBtnClicked = { dialog = "" },
                onDismissBtnClicked = { dialog = "" }, title = "Alert Dialog", text = "Alert text", items = listOf("Item 1", "Item 2"))
        } else if (dialog == "full") {
            ZMFullScreenDialog(confirmText = "Save", onConfirmBtnClicked = { dialog = "" }, onDismissIconClicked = { dialog = "" },
                title = "Full-Screen Dialog", dismissIconDes = "Close", content = ZMPrismDialogLambdas.lambda1)
        }
    }
}
