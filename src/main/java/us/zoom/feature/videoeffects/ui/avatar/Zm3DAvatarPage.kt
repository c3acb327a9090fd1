/*
 * Shows a 3D avatar picker page: a top row with None and Add buttons, then an adaptive grid of
 * avatar tiles, each drawn from StateFlows that the controller exposes. Taps, long presses and
 * selection-icon clicks are passed to the controller. Create and edit screens are started as
 * separate activities with request codes, and onActivityResult sends each successful result back
 * to a matching controller callback. A long press can open a nested action-sheet page that shares
 * the controller's item action handler. Event collection starts at construction, on the host
 * activity's lifecycleScope.
 */
package us.zoom.feature.videoeffects.ui.avatar

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.module.interfaces.ZmAbsComposePage
import us.zoom.prism.theme.LocalZMPrismColors
import us.zoom.prism.widgets.button.ButtonSize
import us.zoom.prism.widgets.button.ZMPrismButton
import us.zoom.proguard.ActionSheetItem
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.AvatarItem
import us.zoom.proguard.AvatarRequestCodes
import us.zoom.proguard.ComposeHost
import us.zoom.proguard.Logger
import us.zoom.uinova.compose.BaseActionSheet
import us.zoom.videomeetings.R

class Zm3DAvatarPage(
  internal val controller: Zm3DAvatarPageController,
  private val host: ComposeHost,
  parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

  /**
   * TAG prefixes the Logger.error messages from the launch methods; pageName is the fully
   * qualified class name.
   */
  companion object {
    private const val TAG = "Zm3DAvatarPage"
    val pageName: String = Zm3DAvatarPage::class.java.name
  }

  /**
   * Runs at construction, so host.attachedActivity must already be set when this page is built;
   * the launched coroutine is tied to the activity's lifecycle.
   */
  init {
    registerEvents()
  }

  @Composable
  override fun MainPage() {
    // The base page content is composed before this layout.
    super.MainPage()
    Column(
      modifier = Modifier.fillMaxSize(),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      TopButtons()
      Spacer(modifier = Modifier.height(2.dp))
      // The grid fills the height left under the button row and the 2dp spacer.
      ItemGrid()
    }
  }

  @Composable
  internal fun TopButtons() {
    // Collection is lifecycle-aware, so button visibility recomposes only while the host is at
    // least STARTED.
    val viewModel = controller.topButtonState.collectAsStateWithLifecycle()
    Row(
      modifier = Modifier.fillMaxWidth()
    ) {
      // One color set is shared by every button in the row.
      val colors = ButtonDefaults.buttonColors(
        containerColor = LocalZMPrismColors.current.secondaryButtonContainer,
        contentColor = LocalZMPrismColors.current.secondaryButtonContent,
        disabledContainerColor = LocalZMPrismColors.current.disabledButtonContainer,
        disabledContentColor = LocalZMPrismColors.current.disabledButtonContent
      )
      // Only one branch: when showNoneButton is false the row stays empty, and the Add slot is
      // hidden too because it is nested here.
      when {
        viewModel.value.showNoneButton -> {
          ZMPrismButton(
            text = stringResource(R.string.zm_lbl_virtual_background_none_item_262452),
            modifier = Modifier.weight(1f),
            size = ButtonSize.Medium,
            colors = colors,
            icon = {
              Icon(
                painter = painterResource(R.drawable.ic_ve_none),
                contentDescription = "",
                tint = Color.Unspecified
              )
            },
            onClick = {
              controller.onNoneClick()
            }
          )
          // The gap appears only after a None button.
          Spacer(modifier = Modifier.width(4.dp))
          // With both weighted 1f, the None button and the Add slot split the row width evenly.
          if (viewModel.value.showAddButton) {
            // While isEditing is true, the Add slot shows a placeholder with the None icon and no
            // text instead of the Add button.
            val isEditing =
              controller.isEditing.collectAsStateWithLifecycle()
            if (isEditing.value) {
              // text-less button whose click does nothing
              ZMPrismButton(
                text = "",
                modifier = Modifier.weight(1f),
                size = ButtonSize.Medium,
                outlined = false,
                colors = colors,
                icon = {
                  Icon(
                    painter = painterResource(R.drawable.ic_ve_none),
                    contentDescription = "",
                    tint = Color.Unspecified
                  )
                },
                onClick = Zm3DAvatarPageTopButtonsClosure1x2
              )
            } else {
              // The icon here is the zm_ic_loading drawable; the click goes to
              // controller.onAddClick.
              ZMPrismButton(
                text = stringResource(R.string.zm_lbl_virtual_background_add_item_327545),
                modifier = Modifier.weight(1f),
                size = ButtonSize.Medium,
                colors = colors,
                icon = {
                  Icon(
                    painter = painterResource(R.drawable.zm_ic_loading),
                    contentDescription = "",
                    tint = Color.Unspecified
                  )
                },
                onClick = {
                  controller.onAddClick()
                }
              )
            }
          }
        }
      }
    }
  }

  @Composable
  internal fun ItemGrid() {
    val models = controller.avatarItems.collectAsStateWithLifecycle()
    // Remembered so the scroll position survives recomposition; it starts at the first item with
    // zero offset.
    val lazyState = remember { LazyGridState(0, 0) }
    // Adaptive cells fit as many columns of at least 107dp as the width allows. For example, 360dp
    // minus 4dp padding leaves 356dp, so 3 columns of about 118.7dp each.
    val cellSize: Dp = 107.dp
    LazyVerticalGrid(
      columns = GridCells.Adaptive(cellSize),
      modifier = Modifier.fillMaxSize(),
      state = lazyState,
      contentPadding = PaddingValues(2.dp),
      content = Zm3DAvatarPageItemGridClosure(models, this, cellSize)
    )
  }

  /**
   * Known request codes act only on RESULT_OK. A cancelled result for a known code is dropped and
   * not passed to super; only unknown codes reach the base handler.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == AvatarRequestCodes.createRequest()) {
      if (resultCode == Activity.RESULT_OK) {
        controller.onAvatarCreated()
      }
    } else if (requestCode == AvatarRequestCodes.editRequest()) {
      if (resultCode == Activity.RESULT_OK) {
        controller.onAvatarEdited()
      }
    } else if (requestCode == AvatarRequestCodes.deleteRequest()) {
      if (resultCode == Activity.RESULT_OK) {
        controller.onAvatarDeleted()
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Does nothing if the service api or its activity class is null. Type and index of -1 go with
   * the create request code, so the result is routed to onAvatarCreated.
   */
  internal fun launchCreateAvatarActivity() {
    val activity = host.attachedActivity
    ZmVideoEffectsServiceImpl.getInstance().api?.createAvatarActivityClass?.let {
      try {
        val intent = Intent(activity, it).apply {
          putExtra("extra_edit_avatar_type", -1)
          putExtra("extra_edit_avatar_index", -1)
        }
        // Any exception while building or launching is logged and not rethrown.
        ActivityLauncher.launch(activity, intent, AvatarRequestCodes.createRequest())
      } catch (e: Exception) {
        Logger.error(TAG, "launch CreateCustomized3DAvatarActivity: $e")
      }
    }
  }

  /**
   * Delegates to the base page's runWhenStarted.
   */
  internal fun invokeAction(block: () -> Unit) = runWhenStarted(block)

  private fun registerEvents() {
    val activity = host.attachedActivity
    activity.lifecycleScope.launch(block = Zm3DAvatarPageRegisterEventsClosure(activity, this))
  }

  /**
   * Like launchCreateAvatarActivity, but passes the caller's type and index and uses the edit
   * request code, so a successful result reaches onAvatarEdited.
   */
  internal fun launchEditAvatarActivity(type: Int, index: Int) {
    val activity = host.attachedActivity
    ZmVideoEffectsServiceImpl.getInstance().api?.createAvatarActivityClass?.let {
      try {
        val intent = Intent(activity, it).apply {
          putExtra("extra_edit_avatar_type", type)
          putExtra("extra_edit_avatar_index", index)
        }
        ActivityLauncher.launch(activity, intent, AvatarRequestCodes.editRequest())
      } catch (e: Exception) {
        Logger.error(TAG, "launch CreateCustomized3DAvatarActivity: $e")
      }
    }
  }

  /**
   * Each call builds a new sheet page with no parent, sharing the controller's handler and this
   * page's host.
   */
  internal fun showItemActionSheet(item: AvatarItem) {
    val longClickBottomSheetController = controller.itemActionHandler
    longClickBottomSheetController.show(
      item, LongClickBottomSheetPage(
        longClickBottomSheetController, host, null
      )
    )
  }

  @OptIn(ExperimentalFoundationApi::class)
  @Composable
  internal fun AvatarItem(size: Dp, item: AvatarItem, onItemClick: (AvatarItem) -> Unit, onItemLongClick: (AvatarItem) -> Unit) {
    // Selection mode disables tile clicks and shows per-item selection icons.
    val isSelecting = controller.selectionState.isSelecting.collectAsStateWithLifecycle()
    // Padding comes after size, so the visible tile is size minus 4dp. It is clipped to 4dp
    // corners before the gradient is painted, and the border is drawn on top.
    Box(
      modifier = Modifier
        .size(size)
        .padding(2.dp)
        .clip(RoundedCornerShape(4.dp))
        .background(
          Brush.linearGradient(
            0f to Color(0xFF848495), 1f to Color(0xFF404048), start = Offset.Zero, end = Offset.Infinite
          )
        )
        .border(
          width = 2.dp,
          color = when (item.isSelected) {
            true -> LocalZMPrismColors.current.selectedBorder
            else -> Color.Transparent
          },
          shape = RoundedCornerShape(4.dp)
        )
    ) {
      AsyncImage(
        model = item.imageModel,
        contentDescription = item.label,
        contentScale = ContentScale.Crop,
        modifier = Modifier
          .fillMaxSize()
          .alpha(if (item.isLoading) 0.5f else 1.0f)
          .then(
            if (isSelecting.value || item.isLoading) {
              Modifier
            } else {
              Modifier.combinedClickable(
                onLongClick = Zm3DAvatarPageAvatarItemClosure1x1(onItemLongClick, item),
                onClick = Zm3DAvatarPageAvatarItemClosure1x2(onItemClick, item)
              )
            }
          )
      )

      // The icon appears only in selection mode and only for selectable items; its click goes to
      // controller.onSelectionIconClick.
      if (isSelecting.value && item.isSelectable) {
        IconButton(
          modifier = Modifier.padding(5.dp).size(27.dp),
          onClick = {
            controller.onSelectionIconClick(item)
          },
          content = {
            Icon(
              painter = painterResource(id = R.drawable.zm_add_circle),
              contentDescription = "",
              tint = Color.Unspecified
            )
          }
        )
      }

      if (item.isLoading) {
        // The spinner is half the cell size, for example 53.5dp for a 107dp cell.
        CircularProgressIndicator(
          modifier = Modifier.size(size / 2).align(Alignment.Center),
          color = LocalZMPrismColors.current.progressIndicator,
          strokeWidth = 5.dp
        )
      }

      // A starred tile gets a dark strip along its bottom edge, with rounded bottom corners that
      // match the 4dp clip.
      if (item.isStarred) {
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .background(
              color = Color(0xE6222222),
              shape = RoundedCornerShape(
                bottomStart = 4.dp,
                bottomEnd = 4.dp
              )
            )
        ) {
          Image(
            painter = painterResource(id = R.drawable.ic_ve_star),
            contentDescription = "",
            modifier = Modifier
              .size(16.dp)
              .align(Alignment.Center),
          )
        }
      }

    }
  }

  /**
   * A bottom-sheet page that lists the actions held in the handler's actionSheetState for one
   * target item.
   */
  class LongClickBottomSheetPage(
    internal val controller: Zm3DAvatarPageController.ItemActionHandler,
    private val host: ComposeHost,
    parentPage: ZmAbsComposePage?
  ) : ZmAbsComposePage(controller, host, parentPage) {

    @Composable
    override fun MainPage() {
      super.MainPage()
      val sheetState = controller.actionSheetState.collectAsStateWithLifecycle()
      BaseActionSheet(
        items = sheetState.value.actions.map {
          ActionSheetItem(
            stringResource(id = it.titleRes()),
            when (it) {
              is AvatarCategory.ColoredCategory -> LocalZMPrismColors.current.coloredActionText
              else -> null
            },
            null,
            null
          )
        },
        onItemClick = {
          controller.dismiss()
        },
        onSelect = { index, _ ->
          controller.onActionSelected(
            sheetState.value.target,
            sheetState.value.actions[index]
          )
        }
      )
    }

  }

}
