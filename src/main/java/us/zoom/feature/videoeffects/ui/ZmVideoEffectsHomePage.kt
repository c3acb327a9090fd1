/*
 * Hosts the video-effects home screen. At construction it builds one child page per feature, keyed
 * by feature tag, and hands that map to the base page as its children. MainPage measures the space
 * it gets. If the space is at least as tall as it is wide, it composes a camera preview over a
 * bottom sheet holding the tab panel; otherwise it composes a row of preview and panel. In both
 * cases it draws the settings dialog on top while showSettings is true. The tab panel reads the
 * feature list and the selected feature from the controller's flows, and launched effects keep the
 * tab row, the pager and the selection in step.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.util.concurrent.atomic.AtomicReference
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.avatar.Zm3DAvatarPage
import us.zoom.feature.videoeffects.ui.avatar.Zm3DAvatarPageController
import us.zoom.feature.videoeffects.ui.videofilters.ZmVideoFilterPage
import us.zoom.feature.videoeffects.ui.virtualbackground.ZmVirtualBackgroundPage
import us.zoom.module.interfaces.ZmAbsComposePage
import us.zoom.proguard.ComposeHost
import us.zoom.proguard.ComposePageHost
import us.zoom.proguard.VideoEffectsHomeController
import us.zoom.videomeetings.R

/** Shows a child page of the home page in its place. */
@Composable
internal operator fun ZmAbsComposePage.invoke() = MainPage()

/**
 * The video-effects home page: the camera preview above a panel with one tab per feature (backgrounds, filters,
 * avatars), each tab showing that feature's page, and a settings dialog.
 */
class ZmVideoEffectsHomePage(
    avatarController: Zm3DAvatarPageController,
    host: ComposeHost,
    parentPage: ZmAbsComposePage?,
    val viewModel: VideoEffectsHomeController =
        ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.homeController
) : ZmAbsComposePage(viewModel, host, parentPage) {

    // ROUTE, the route property and route() all give the same string, so any of the three can be
    // used to navigate to this page.
    companion object {
        const val ROUTE = "video_effects_home"
        val route: String = ROUTE
        fun route(): String = ROUTE
    }

    // Maps each feature tag to its page. It is built once in init, so every composition reuses the
    // same three page instances.
    private val pageMap: Map<String, ZmAbsComposePage>
    // This is a plain field, not Compose state, so changing it causes no recomposition; it only
    // remembers what setScrolling was last given.
    private var scrolling = false
    // This is Compose state, so flipping it from the header's button or the dialog's close button
    // recomposes MainPage, which shows or drops the dialog.
    private val showSettings = mutableStateOf(false)

    // The virtual background page gets a page host built from host, while the filter and avatar
    // pages take host directly; all three get this page as their parent.
    init {
        val diContainer = ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer
        pageMap = mapOf(
            ZmVideoEffectsFeature.VirtualBackground.tag to
                ZmVirtualBackgroundPage(diContainer.virtualBackgroundController, ComposePageHost.of(host), this),
            ZmVideoEffectsFeature.VideoFilter.tag to ZmVideoFilterPage(diContainer.videoFilterController, host, this),
            ZmVideoEffectsFeature.Avatar.tag to Zm3DAvatarPage(avatarController, host, this)
        )
        // Gives the base page the same map, so it sees exactly the pages keyed in pageMap.
        childPages = pageMap
    }

    fun getPageMap(): Map<String, ZmAbsComposePage>? = pageMap

    /** the tab's page now shown; activity results go to it */
    fun setActivePage(page: ZmAbsComposePage?) {
        // The active page is stored in the base class's parentPage field. Setting it replaces the
        // parent passed to the constructor, and getActivePage returns whatever was set last.
        parentPage = page
    }

    fun getActivePage(): ZmAbsComposePage? = parentPage

    fun setScrolling(isScrolling: Boolean) {
        scrolling = isScrolling
    }

    fun isScrolling(): Boolean = scrolling

    fun getFeatureSelector(): VideoEffectsHomeController = viewModel

    // super.MainPage() is composed first, so the base page's content sits beneath this layout.
    @Composable
    override fun MainPage() {
        super.MainPage()
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // A square area counts as portrait: 400 by 400 dp takes the portrait branch, while 800
            // dp wide by 400 dp tall takes the landscape one.
            if (maxHeight >= maxWidth) {
                // The closure is built with this page and the measured size, then invoked at once
                // to compose the portrait layout.
                ZmVideoEffectsHomePageMainPagePortraitClosure4(this@ZmVideoEffectsHomePage, maxWidth, maxHeight)()
            } else {
                MainPageLandscape(maxWidth, maxHeight)
            }
            // The dialog is composed after the layout inside the same box, so it is drawn over it.
            if (showSettings.value) {
                SettingDialog()
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun MainPagePortrait(maxWidth: Dp, maxHeight: Dp) {
        val videoTopPadding = 16.dp
        // Worked example: with maxHeight 800 dp, videoHeight is 320 dp and the sheet peeks at 800
        // − 320 − 16 = 464 dp. The collapsed sheet then fills exactly the space below the padded
        // preview.
        val videoHeight = maxHeight * 0.4f
        BottomSheetScaffold(
            // the closures are called, not handed over: a class can't stand for a composable lambda
            sheetContent = { ZmVideoEffectsHomePageMainPagePortraitClosure(this@ZmVideoEffectsHomePage).invoke(this) },
            sheetDragHandle = { ZmVideoEffectsHomePageMainPagePortraitClosure2(this@ZmVideoEffectsHomePage).invoke() },
            sheetPeekHeight = maxHeight - videoHeight - videoTopPadding,
            containerColor = Color.Black
        ) {
            // Passes raw dp numbers: the 16 dp top padding, three quarters of the video height
            // (240 for a 320 dp preview) and the video height itself. The last two are each
            // wrapped in an AtomicReference.
            ZmVideoEffectsHomePageMainPagePortraitClosure3(
                this@ZmVideoEffectsHomePage, videoTopPadding.value, AtomicReference(videoHeight.value * 0.75f), AtomicReference(videoHeight.value)
            ).invoke(it)
        }
    }

    @Composable
    fun MainPageLandscape(maxWidth: Dp, maxHeight: Dp) {
        Row(modifier = Modifier.fillMaxSize()) {
            // The preview takes the width the panel leaves. At 1000 dp wide the panel gets 450 dp
            // and the preview 550 dp.
            VideoPreview(modifier = Modifier.weight(1f).height(maxHeight))
            Column(modifier = Modifier.width(maxWidth * 0.45f)) {
                // Header and footer share one Box, so they overlap: the 24 dp spacer sets the
                // row's height and the settings button sits at its end.
                Box(modifier = Modifier.fillMaxWidth()) {
                    ControllPanelHeader()
                    ControllPanelFooter()
                }
                // The weight gives the tab panel all of the column's remaining height below the
                // header row.
                ZmVideoEffectsHomePageControllPanelClosure4(this@ZmVideoEffectsHomePage, Modifier.weight(1f))()
            }
        }
    }

    /** the tabs of the features over a pager of their pages */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ControllPanel(modifier: Modifier = Modifier) {
        val features = viewModel.features.collectAsStateWithLifecycle()
        val selected = viewModel.selectedFeature.collectAsStateWithLifecycle()
        // indexOf gives -1 when the selected feature is missing or the list is empty.
        // coerceAtLeast turns that into 0, so the tab row and the pager always get an index of at
        // least 0.
        val selectedTabIndex = features.value.indexOf(selected.value).coerceAtLeast(0)
        // The page count is read through the lambda, so it follows the current feature list.
        // initialPage only applies when the pager state is first created.
        val pagerState = rememberPagerState(initialPage = selectedTabIndex) { features.value.size }
        // remember has no keys, so the click handler and page content are created once. They hold
        // the features State object and read its latest value each time they run.
        val onTabClick = remember { ZmVideoEffectsHomePageControllPanelClosure3x1(this, features) }
        val pageContent = remember { ZmVideoEffectsHomePageControllPanelClosure3x2(pagerState, this, features) }
        // Keyed on the pager state, this effect starts once and runs for as long as that pager
        // state is kept.
        LaunchedEffect(pagerState, block = ZmVideoEffectsHomePageControllPanelClosure(pagerState, this, features))
        // Restarts whenever the selected index changes, so a selection made by a tab click or by
        // the controller moves the pager to the matching page.
        LaunchedEffect(selectedTabIndex, block = ZmVideoEffectsHomePageControllPanelClosure2(pagerState, selectedTabIndex, this))
        // a swipe that settles on a page selects its feature, as its tab would
        LaunchedEffect(pagerState.settledPage) { onTabClick(pagerState.settledPage) }
        Column(modifier = modifier) {
            TabRow(selectedTabIndex = selectedTabIndex) {
                features.value.forEachIndexed { index, feature ->
                    Tab(
                        selected = index == selectedTabIndex,
                        onClick = { onTabClick(index) },
                        text = { Text(stringResource(feature.titleRes)) }
                    )
                }
            }
            // The pager fills the height left under the tab row, and each page index is composed
            // by pageContent.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { index ->
                pageContent(index)
            }
        }
    }

    /** the settings button at the end of the panel's top row */
    @Composable
    fun ControllPanelHeader() {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End) {
            // Only sets the flag; MainPage reacts to the state change and composes the dialog.
            IconButton(onClick = { showSettings.value = true }) {
                Icon(
                    painter = painterResource(R.drawable.ic_ve_settings),
                    contentDescription = stringResource(R.string.zm_video_effects_settings),
                    tint = Color.Unspecified
                )
            }
        }
    }

    /** keeps the panel's top row the height of the drag handle's area */
    @Composable
    fun ControllPanelFooter() {
        // A fixed 24 dp full-width spacer with no content.
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
    }

    /** the camera's place (no camera here) with the switch-camera button */
    @Composable
    fun VideoPreview(modifier: Modifier) {
        // The preview state is collected here and passed to the closure that draws the button's
        // icon, so the icon recomposes as the state changes.
        val previewState = viewModel.previewState.collectAsStateWithLifecycle()
        Box(modifier = modifier.background(Color.DarkGray)) {
            // A click goes straight to the controller's switchCamera; the button sits in the
            // preview's top end corner.
            IconButton(onClick = { viewModel.switchCamera() }, modifier = Modifier.align(Alignment.TopEnd)) {
                ZmVideoEffectsHomePageVideoPreviewPanelClosure1x3(previewState).invoke()
            }
        }
    }

    /** the settings, each with its switch */
    @Composable
    fun SettingDialog() {
        // Both flows are collected here, and the lazy column's rows are built by a closure from
        // the settings, their check states and this page.
        val settings = viewModel.settings.collectAsStateWithLifecycle()
        val checkStates = viewModel.checkStates.collectAsStateWithLifecycle()
        Surface(modifier = Modifier.fillMaxSize().padding(24.dp)) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.zm_video_effects_settings), modifier = Modifier.weight(1f))
                    // Clearing the flag makes MainPage stop composing the dialog.
                    IconButton(onClick = { showSettings.value = false }) {
                        Icon(painterResource(R.drawable.ic_ve_minimize), stringResource(R.string.zm_btn_close), tint = Color.Unspecified)
                    }
                }
                LazyColumn(content = ZmVideoEffectsHomePageSettingDialogClosure2x1(settings, checkStates, this@ZmVideoEffectsHomePage))
            }
        }
    }
}
