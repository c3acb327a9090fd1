/*
 * Hosts the video effects screen as a Compose page that owns two child pages, keyed by route, and
 * switches between them with a navigation host. The controller's route flow drives navigation: a
 * new route destroys the child being left, if one is mapped, and then navigates. A destination
 * listener writes the shown route to the controller and points parentPage at the matching child.
 * Dialog and bottom-sheet layers come from the controller's global state and are emitted after the
 * host, inside a dark theme.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.avatar.create.ZmCreateAvatarPage
import us.zoom.module.interfaces.ZmAbsComposePage
import us.zoom.prism.theme.ThemeFlavor
import us.zoom.prism.theme.ZMPrismTheme
import us.zoom.proguard.ComposeHost
import us.zoom.proguard.Logger

class ZmVideoEffectsPage(private val controller: ZmVideoEffectsPageController, private val host: ComposeHost, private val parentComposePage: ZmAbsComposePage?) : ZmAbsComposePage(controller, host, parentComposePage) {
    companion object {
        private const val TAG = "ZmVideoEffectsPage"
    }

    /**
     * The children are built when this page is constructed and share its host. Their controllers
     * come from the service singleton's container, and this page is passed to each as its parent.
     */
    init {
        val pages = mutableMapOf<String, ZmAbsComposePage>()
        pages[ZmVideoEffectsHomePage.ROUTE] = ZmVideoEffectsHomePage(
            ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.avatarController,
            host,
            this@ZmVideoEffectsPage
        )
        pages[ZmCreateAvatarPage.ROUTE] = ZmCreateAvatarPage(
            ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.createAvatarController,
            host,
            this@ZmVideoEffectsPage
        )

        childPages = pages
    }

    @Composable
    private fun DialogLayer() {
        val videoEffectsNavState by controller.veGlobalState.dialogState
            .collectAsStateWithLifecycle()
        // When dialogPage is null, this layer emits nothing.
        videoEffectsNavState.dialogPage?.MainPage()
    }

    @Composable
    private fun BottomSheetLayer() {
        val videoEffectsSheetState by controller.veGlobalState.bottomSheetState
            .collectAsStateWithLifecycle()
        videoEffectsSheetState.bottomSheetPage?.MainPage()
    }

    @Composable
    override fun MainPage() {
        super.MainPage()

        val navController = rememberNavController()
        // remember pins the start destination to the first route seen, so later emissions switch
        // screens through navigate instead of rebuilding the NavHost graph.
        val curPageUri = remember { controller.uiState.value }

        ZMPrismTheme(ThemeFlavor.Dark) {
            NavHost(navController = navController, startDestination = curPageUri) {
                composable(ZmVideoEffectsHomePage.ROUTE) {
                    // If a route has no entry in childPages, its destination renders empty.
                    val homePage = childPages?.get(ZmVideoEffectsHomePage.ROUTE)
                    homePage?.MainPage()
                }
                composable(route = ZmCreateAvatarPage.ROUTE) {
                    val createAvatarPage = childPages?.get(ZmCreateAvatarPage.ROUTE)
                    createAvatarPage?.MainPage()
                }
            }

            BottomSheetLayer()
            DialogLayer()
        }

        // Navigate whenever the controller emits a new route, destroying the page being left
        LaunchedEffect(true) {
            // The effect is keyed on a constant, so it collects once for as long as MainPage stays
            // composed. For example, on the home route, a create-avatar emission destroys the home
            // child and navigates, while re-emitting home does nothing.
            controller.uiState.collect { newUri ->
                if (navController.currentDestination?.route != newUri) {
                    navController.currentDestination?.route?.also { prePage ->
                        childPages?.get(prePage)?.destroy()
                    }
                    navController.navigate(newUri)
                }
            }
        }

        DisposableEffect(navController) {
            val listener =
                NavController.OnDestinationChangedListener { _, destination, _ ->
                    Logger.log(
                        TAG,
                        "onDestinationChanged called, route=${destination.route}"
                    )
                    // This also fires on back navigation, so testText and parentPage track the
                    // screen actually shown. parentPage becomes null for unmapped routes.
                    controller.testText = destination.route
                    parentPage = destination.route?.let { pageRoute ->
                        childPages?.get(pageRoute)
                    }
                }
            navController.addOnDestinationChangedListener(listener)
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }
    }

}
