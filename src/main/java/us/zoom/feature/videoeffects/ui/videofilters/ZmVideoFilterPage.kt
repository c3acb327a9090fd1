/*
 * Draws a video filter page with an optional "None" button above a scrolling grid of filter
 * thumbnails. Everything shown is read from the controller's state flows (top button state, item
 * list and loading state) through collectAsStateWithLifecycle, so the UI recomposes when those
 * flows emit. Taps go back to the controller through onNoneClick and onItemSelected. The page
 * never changes these states itself. MainPage composes the base page content first, then stacks
 * the buttons row, a spacer and the grid.
 */
package us.zoom.feature.videoeffects.ui.videofilters

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import us.zoom.module.interfaces.ZmAbsComposePage
import us.zoom.prism.theme.LocalZMPrismColors
import us.zoom.prism.widgets.button.ButtonSize
import us.zoom.prism.widgets.button.ZMPrismButton
import us.zoom.proguard.HorizontalSpacer
import us.zoom.proguard.VideoFilterController
import us.zoom.proguard.ComposeHost
import us.zoom.proguard.VideoFilterItemModel
import us.zoom.videomeetings.R

/**
 * The controller is the single source of state and click handling, and it is also handed to the
 * base page together with host and parentPage.
 */
class ZmVideoFilterPage(
    private val controller: VideoFilterController,
    private val host: ComposeHost,
    parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmVideoFilterPage"

        /**
         * This is the fully qualified class name, so getName returns
         * "us.zoom.feature.videoeffects.ui.videofilters.ZmVideoFilterPage".
         */
        private val className: String = ZmVideoFilterPage::class.java.name

        fun getName() = className
    }

    @Composable
    private fun TopButtons() {
        // Flow collection runs only while the lifecycle is at least STARTED. Reading value inside
        // the Row makes the button appear or disappear on each emission.
        val currentSelection = controller.getTopButtonsState().collectAsStateWithLifecycle()
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The theme colors are passed by position in the order container, content, disabled
            // container, disabled content.
            val colors = ButtonDefaults.buttonColors(
                LocalZMPrismColors.current.buttonContainer(),
                LocalZMPrismColors.current.buttonContent(),
                LocalZMPrismColors.current.buttonContainerDisabled(),
                LocalZMPrismColors.current.buttonContentDisabled()
            )
            // The "None" button is only shown when the current state allows it
            if (currentSelection.value.isNoneButtonVisible()) {
                // Because the button is the only child of the Row, weight(1f) stretches it across
                // the full width.
                ZMPrismButton(
                    modifier = Modifier
                        .weight(1f),
                    text = stringResource(R.string.zm_lbl_virtual_background_none_item_262452),
                    size = ButtonSize.Medium,
                    onClick = {
                        controller.onNoneClick()
                    },
                    leadingIcon = {},
                    colors = colors,
                )
            }
        }
    }

    @Composable
    private fun ItemGrid() {
        val items = controller.getItemsState().collectAsStateWithLifecycle()
        // With remember, the scroll position survives recomposition but not recreation of the
        // activity, unlike rememberSaveable. It starts at the first item with offset 0.
        val gridState = remember { LazyGridState(0, 0) }
        // The adaptive grid fits as many columns of at least 107dp as the width allows. For
        // example, a 360dp width minus 4dp of padding gives 3 columns of about 118.7dp. Each tile
        // is still sized to minSize, so it stays 107dp square inside its cell.
        val minSize = 107.dp

        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize),
            modifier = Modifier
                .fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(2.dp),
        ) {
            // Keying items by type and id lets the grid track tiles by identity when the list
            // changes, so each type and id pair must be unique in the list.
            itemsIndexed(
                items = items.value,
                key = ItemGridKey
            ) { _, item ->
                VideoFilterItem(minSize, item) { controller.onItemSelected(it) }
            }
        }
    }

    /**
     * Shows the top buttons above the grid of video filters.
     */
    @Composable
    override fun MainPage() {
        super.MainPage()
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TopButtons()
            HorizontalSpacer(2, Modifier)
            ItemGrid()
        }
    }

    @Composable
    private fun VideoFilterItem(
        size: Dp,
        item: VideoFilterItemModel,
        onItemClick: (VideoFilterItemModel) -> Unit
    ) {
        // Every tile collects the same loading flow. While it is true, no tile accepts clicks.
        val isLoading = controller.getLoadingTracker().getLoadingState().collectAsStateWithLifecycle()
        Box(
            modifier = Modifier
                .size(size)
                .padding(2.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(
                    brush = Brush.linearGradient(
                        colorStops = *arrayOf(
                            0f to Color(0xFF848495),
                            1f to Color(0xFF404048),
                        ),
                        start = Offset.Zero,
                        end = Offset.Infinite,
                    )
                )
                .border(
                    width = 2.dp,
                    if (item.isSelected()) {
                        // Only the selected item gets a visible border. The others keep a
                        // transparent 2dp border, so every tile has the same inset.
                        LocalZMPrismColors.current.selectedBorder()
                    } else {
                        Color.Transparent
                    },
                    RoundedCornerShape(4.dp)
                )
                .alpha(if (item.isDisabled()) 0.2f else 1.0f)
        ) {
            // The alpha values multiply. A disabled item that is also downloading draws its image
            // at 0.2 × 0.5 = 0.1. isDisabled only dims the tile, and the click guard below checks
            // just loading and downloading.
            AsyncImage(
                model = item.thumbnail(),
                contentDescription = item.description(),
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (item.isDownloading()) 0.5f else 1.0f)
                    .then(
                        // Clicks are ignored while loading or while this item is downloading
                        if (!isLoading.value && !item.isDownloading()) {
                            Modifier.clickable { onItemClick(item) }
                        } else {
                            Modifier
                        }
                    ),
                contentScale = ContentScale.Crop
            )
            // The spinner is half the tile size (53.5dp for 107dp) and is centred over the dimmed
            // image. It is also affected by the Box alpha.
            if (item.isDownloading()) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(size / 2)
                        .align(Alignment.Center),
                    color = LocalZMPrismColors.current.progressIndicator(),
                    strokeWidth = 5.dp
                )
            }
        }
    }
}
