/*
 * Shows a Compose page for picking a virtual background: a row of None, Blur and Add buttons above
 * an adaptive grid of image tiles. The page holds no background data itself. It collects the
 * controller's flows for background state, the item list and selection mode, and sends clicks,
 * activity results and permission results back to the controller. Event registration starts at
 * construction, in a coroutine on the host activity's lifecycle scope. Results the controller does
 * not consume fall through to the base page.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import us.zoom.module.interfaces.ZmAbsComposePage
import us.zoom.prism.theme.LocalZMPrismColors
import us.zoom.prism.widgets.button.ButtonSize
import us.zoom.prism.widgets.button.ZMPrismButton
import us.zoom.proguard.ComposePageHost
import us.zoom.proguard.VirtualBackgroundItemData
import us.zoom.videomeetings.R

/**
 * The same controller and host are passed to the base page and kept here, so both levels share one
 * controller.
 */
class ZmVirtualBackgroundPage constructor(
    private val controller: ZmVirtualBackgroundPageController,
    private val host: ComposePageHost,
    parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    init {
        // Runs once per page instance, during construction, so the host must already expose its
        // attached activity at that point.
        registerEvents()
    }

    private fun registerEvents() {
        // Inside apply, this@apply is the activity, and the launched coroutine ends when that
        // activity's lifecycle is destroyed.
        host.attachedActivity.apply {
            lifecycleScope.launch {
                // The controller gets both the activity and this page, so it can call back into
                // either while it listens for events.
                controller.registerEventsBlock(this@apply, this@ZmVirtualBackgroundPage)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The controller returns true when it consumed the result; only unconsumed results reach
        // the base implementation.
        if (!controller.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Same consume-or-delegate rule as activity results: a false return passes the permission
        // result to the base page.
        if (!controller.handlePermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    @Composable
    override fun MainPage() {
        // The base page's content is emitted first, then the button row and grid are stacked
        // beneath it.
        super.MainPage()
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopButtons()
            Spacer(modifier = Modifier.height(2.dp))
            ItemGrid()
        }
    }

    @Composable
    private fun TopButtons() {
        // collectAsStateWithLifecycle recomposes the row on each new state and stops collecting
        // while the lifecycle is below STARTED.
        val backgroundState by controller.backgroundState().collectAsStateWithLifecycle()
        val buttonColors = ButtonDefaults.buttonColors(
            containerColor = LocalZMPrismColors.current.buttonContainer(),
            contentColor = LocalZMPrismColors.current.buttonContent(),
            disabledContainerColor = LocalZMPrismColors.current.buttonDisabledContainer(),
            disabledContentColor = LocalZMPrismColors.current.buttonDisabledContent()
        )
        // Every button uses weight(1f), so the shown buttons split the width equally. With all
        // three shown, each gets a third of the width left after the two 4dp spacers. With None
        // and Add hidden, Blur takes the full row.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (backgroundState.showNoneItem()) {
                ZMPrismButton(
                    text = stringResource(R.string.zm_lbl_virtual_background_none_item_262452),
                    size = ButtonSize.Medium,
                    prefixIcon = {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.zm_ic_virtual_bg_no_vb
                            ),
                            contentDescription = null
                        )
                    },
                    onClick = controller::selectNone,
                    colors = buttonColors,
                    modifier = Modifier.weight(1f)
                )
                // Only added along with the None button, so no gap is left before Blur when None
                // is hidden.
                Spacer(modifier = Modifier.width(4.dp))
            }
            ZMPrismButton(
                text = stringResource(R.string.zm_lbl_virtual_background_blur_item_262452),
                size = ButtonSize.Medium,
                prefixIcon = {
                    Icon(
                        painter = painterResource(
                            id = R.drawable.zm_ic_virtual_bg_blur_vb
                        ),
                        contentDescription = null
                    )
                },
                onClick = controller::selectBlur,
                colors = buttonColors,
                modifier = Modifier.weight(1f)
            )
            // This spacer is not tied to the Add button, so a 4dp gap stays at the row's end when
            // Add is hidden.
            Spacer(modifier = Modifier.width(4.dp))
            if (backgroundState.showAddItem()) {
                // addImage receives the host activity, so the controller can launch its picker
                // from it; results come back through onActivityResult.
                ZMPrismButton(
                    text = stringResource(R.string.zm_lbl_virtual_background_add_item_327545),
                    size = ButtonSize.Medium,
                    prefixIcon = {
                        Icon(
                            painter = painterResource(
                                id = R.drawable.zm_ic_virtual_background_add
                            ),
                            contentDescription = null
                        )
                    },
                    onClick = { controller.addImage(host.attachedActivity) },
                    colors = buttonColors,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }

    @Composable
    private fun ItemGrid() {
        val items by controller.items().collectAsStateWithLifecycle()
        // remember keeps the scroll position across recompositions, starting at the first item
        // with zero offset.
        val gridState = remember { LazyGridState(0, 0) }
        // GridCells.Adaptive fits as many columns of at least 107dp as the width allows. For
        // example, 356dp of usable width gives 3 columns of about 118.7dp. Each tile is fixed at
        // 107dp inside its wider cell.
        val cellSize = Dp(107f)
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = cellSize),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(2.dp)
        ) {
            // No key is given, so each tile is identified by its position in the list.
            items(items) { item ->
                VirtualBackgroundItem(size = cellSize, item = item, onItemClick = controller::selectItem)
            }
        }
    }

    @Composable
    private fun VirtualBackgroundItem(
        size: Dp,
        item: VirtualBackgroundItemData,
        onItemClick: (VirtualBackgroundItemData) -> Unit
    ) {
        // Each tile collects the selection-mode flow itself, so toggling the mode recomposes every
        // visible tile.
        val isSelectionMode by controller.selection().selectionModeFlow().collectAsStateWithLifecycle()
        // The 2dp padding leaves a 103dp visible tile. The border is drawn over the clipped
        // image's edge. A transparent border keeps the tile's size the same whether or not it is
        // selected.
        Box(
            modifier = Modifier
                .size(size)
                .padding(2.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(
                    2.dp,
                    if (item.isSelected()) LocalZMPrismColors.current.selectionBorder() else Color.Transparent,
                    RoundedCornerShape(4.dp)
                )
        ) {
            // Coil loads the image source asynchronously, and Crop fills the square without
            // distorting the image.
            AsyncImage(
                model = item.imageSource(),
                contentDescription = item.displayName(),
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (!isSelectionMode) Modifier.clickable { onItemClick(item) } else Modifier),
                contentScale = ContentScale.Crop
            )
            // The delete button appears only when selection mode is on and the item is removable;
            // it sits over the image's top-start corner.
            if (isSelectionMode && item.isRemovable()) {
                IconButton(
                    onClick = { controller.removeItem(item) },
                    modifier = Modifier
                        .padding(5.dp)
                        .size(27.dp),
                    content = { Image(painterResource(R.drawable.zm_ic_virtual_bg_delete), null) }
                )
            }
        }
    }

    companion object {
        private const val tag = "ZmVirtualBackgroundPage"
        /**
         * The fully qualified Java class name of this page.
         */
        val className: String = ZmVirtualBackgroundPage::class.java.name
    }
}
