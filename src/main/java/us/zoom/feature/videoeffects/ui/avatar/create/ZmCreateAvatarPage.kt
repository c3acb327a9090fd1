/*
 * Drives the create-avatar screen. It shows a header, a preview picture and a column of buttons,
 * each drawn from one of the controller's state flows, and routes every button to a controller
 * call. Event collection starts in init on the host activity's lifecycle scope, so the page must
 * be constructed while that activity is attached. The album picker's result returns through
 * onActivityResult under REQUEST_SELECT_IMAGE and reaches the controller only when it is OK. The
 * portrait or landscape choice is also published through a composition local, so nested content
 * such as the use-image button can read it.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.module.interfaces.ZmAbsComposePage
import us.zoom.prism.theme.LocalZMPrismColors
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.AvatarRequestCodes
import us.zoom.proguard.ComposeHost
import us.zoom.proguard.Logger
import us.zoom.videomeetings.R

/**
 * The create-avatar page: a picture from the camera or the album, the avatar generated from it, and saving it to
 * the avatars of the video effects.
 */
class ZmCreateAvatarPage(
    internal val controller: ZmCreateAvatarPageController,
    private val host: ComposeHost,
    parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    /**
     * REQUEST_SELECT_IMAGE (1301) is both the request code handed to the album picker and the code
     * onActivityResult matches; results with any other code go to the base class.
     */
    companion object {
        private const val TAG = "ZmCreateAvatarPage"
        const val ROUTE = "video_effects_create_avatar"
        const val REQUEST_SELECT_IMAGE = 1301

        /** whether the page is laid out in portrait */
        val LocalIsPortraitLayout = compositionLocalOf(defaultFactory = ZmCreateAvatarPageLocalIsPortraitLayoutClosure)
    }

    init {
        // Events are registered during construction, before any composition of the page.
        registerEvents()
    }

    private fun registerEvents() {
        val activity = host.attachedActivity
        // The closure gets the activity and this page. The collection is launched on the
        // activity's lifecycle scope, so it lasts as long as that scope, not as long as the page.
        activity.lifecycleScope.launch(block = ZmCreateAvatarPageRegisterEventsClosure(activity, this))
    }

    /** runs [block] once the host activity is started */
    internal fun dispatchPageAction(block: () -> Unit) = runWhenStarted(block)

    /** opens the app's create-avatar activity (building the avatar element by element) */
    internal fun invokeLaunchCreateActivity() {
        val activity = host.attachedActivity
        // If the service has no api, or the api has no create-avatar activity class, the safe-call
        // chain skips the launch and nothing is logged.
        ZmVideoEffectsServiceImpl.getInstance().api?.createAvatarActivityClass?.let {
            try {
                // Any exception while building or launching the intent is caught and logged, so a
                // failed launch leaves the page as it was.
                val intent = Intent(activity, it).apply {
                    putExtra("extra_edit_avatar_type", -1)
                    putExtra("extra_edit_avatar_index", -1)
                }
                ActivityLauncher.launch(activity, intent, AvatarRequestCodes.createRequest())
            } catch (e: Exception) {
                Logger.error(TAG, "launch create avatar activity: $e")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick (any result other than RESULT_OK) is dropped without calling
        // the controller. On RESULT_OK, data is passed on as is, even if it is null.
        if (requestCode == REQUEST_SELECT_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                controller.onSelectImageFinished(data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // Same rule as the home page: height at least equal to width counts as portrait, so a
            // square area is portrait.
            val isPortrait = maxHeight >= maxWidth
            // Everything composed inside this block, including ActionButtons, reads this value
            // from LocalIsPortraitLayout.
            CompositionLocalProvider(LocalIsPortraitLayout provides isPortrait) {
                if (isPortrait) {
                    // Each layout closure gets this page and the constraints scope, so it can use
                    // the measured size.
                    ZmCreateAvatarPageMainPageClosure1x1(this@ZmCreateAvatarPage, this).invoke()
                } else {
                    ZmCreateAvatarPageMainPageClosure1x2(this@ZmCreateAvatarPage, this).invoke()
                }
            }
        }
    }

    @Composable
    internal fun showMainPagePortrait(maxWidth: Dp, maxHeight: Dp) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            Header()
            // In portrait the preview spans the full width and half the height (400 dp of an 800
            // dp screen), between the header and the buttons.
            PreviewPanel(Modifier.width(maxWidth).height(maxHeight * 0.5f))
            ActionButtons()
        }
    }

    @Composable
    internal fun showMainPageLandscape(maxWidth: Dp, maxHeight: Dp) {
        Row(modifier = Modifier.fillMaxSize()) {
            // In landscape the preview takes the left half at full height, and the header and
            // buttons stack in a column to its right.
            PreviewPanel(Modifier.width(maxWidth * 0.5f).height(maxHeight))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Header()
                ActionButtons()
            }
        }
    }

    @Composable
    private fun Header() {
        // .value is read during composition, so each new header state recomposes the header.
        val header = controller.headerStateFlow.collectAsStateWithLifecycle().value
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // An error string replaces the description when one is set. With neither, and no
            // title, the column is empty.
            Column(modifier = Modifier.weight(1f)) {
                header.titleRes?.let { Text(stringResource(it), color = LocalZMPrismColors.current.primaryTextColor()) }
                (header.errorRes ?: header.descriptionRes)?.let { Text(stringResource(it)) }
            }
            IconButton(onClick = { controller.closePage() }, content = ComposableSingletons.closeIconLambda)
        }
    }

    @Composable
    private fun PreviewPanel(modifier: Modifier) {
        val preview = controller.previewStateFlow.collectAsStateWithLifecycle().value
        val controls = controller.controlsStateFlow.collectAsStateWithLifecycle()
        Box(modifier = modifier.background(Color.DarkGray)) {
            // Without a picture the panel is just a dark grey box.
            preview.previewPicture?.let {
                Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            // The switch-camera button appears only when the controls state says so, and its icon
            // is drawn from the same state.
            if (controls.value.switchCameraVisible) {
                IconButton(
                    onClick = { controller.onClickSwitchCamera() },
                    modifier = Modifier.align(Alignment.TopEnd),
                    content = { ZmCreateAvatarPagePreviewPanelClosure1x6(controls).invoke() }
                )
            }
        }
    }

    @Composable
    private fun ActionButtons() {
        val buttons = controller.buttonStateFlow.collectAsStateWithLifecycle().value
        val loading = controller.loadingStateFlow.collectAsStateWithLifecycle().value
        // Read from the composition local provided in MainPage, then passed to onClickUseImage.
        val isPortrait = LocalIsPortraitLayout.current
        Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The generate group holds take-picture, choose-image and build-myself. While loading,
            // build-myself is replaced by a disabled button showing a progress indicator.
            if (buttons.generateAvatarVisible) {
                Button(onClick = { controller.onClickTakePicture() }) {
                    Text(stringResource(R.string.zm_video_effects_btn_take_picture))
                }
                // The album is opened with REQUEST_SELECT_IMAGE, so its result comes back through
                // onActivityResult above.
                Button(onClick = { controller.onClickOpenAlbum(host.attachedActivity, REQUEST_SELECT_IMAGE) }) {
                    Text(stringResource(R.string.zm_video_effects_btn_choose_image))
                }
                if (loading) {
                    // The button is disabled, so its click handler never runs while loading.
                    Button(onClick = ZmCreateAvatarPageActionButtonsClosure1x4, enabled = false,
                        content = { ComposableSingletons.progressIndicatorLambda() })
                } else {
                    Button(onClick = { controller.onClickBuildMyself() }) {
                        Text(stringResource(R.string.zm_video_effects_btn_build_myself))
                    }
                }
            }
            if (buttons.useImageVisible) {
                Button(onClick = { controller.onClickUseImage(isPortrait) }) {
                    Text(stringResource(R.string.zm_video_effects_btn_use_image))
                }
            }
            if (buttons.saveToVideoEffectsVisible) {
                // The avatar is saved first, then the page is closed, both in the same click.
                Button(onClick = {
                    controller.saveGeneratedAvatar()
                    controller.closePage()
                }) {
                    Text(stringResource(R.string.zm_video_effects_btn_save_avatar))
                }
            }
            // One cancel button serves both the cancel-generation and the try-again flags; either
            // being true shows it.
            if (buttons.cancelGenerationVisible || buttons.tryAgainVisible1) {
                Button(onClick = { controller.onClickCancelCreatingAvatar() }) {
                    Text(stringResource(R.string.zm_btn_cancel))
                }
            }
        }
    }
}
