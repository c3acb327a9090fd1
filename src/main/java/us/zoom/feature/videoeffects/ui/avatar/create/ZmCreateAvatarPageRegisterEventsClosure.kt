/*
 * Suspend callback that turns error events from the page controller into a relaunch of the create
 * screen.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the page's one-shot [AvatarPageEvent]s while [activity] is at least CREATED.
 */
internal class ZmCreateAvatarPageRegisterEventsClosure(
    private val activity: FragmentActivity,
    private val page: ZmCreateAvatarPage
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection starts once the activity is CREATED, and this call returns only when the
        // activity is destroyed, which cancels the collector.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            page.controller
                .eventSharedFlow
                .collect { event ->
                    if (event is AvatarPageEvent.ShowErrorEvent) {
                        // Events of any other type are ignored, and the relaunch is wrapped in
                        // dispatchPageAction instead of being called directly.
                        page.dispatchPageAction {
                            page.invokeLaunchCreateActivity()
                        }
                    }
                }
        }
    }
}
