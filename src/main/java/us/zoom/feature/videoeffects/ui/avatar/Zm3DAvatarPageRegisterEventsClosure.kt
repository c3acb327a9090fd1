/*
 * Collects the controller's page events while the activity is at least created. A select event
 * launches the avatar editor for its item id and position, and a dismiss event launches avatar
 * creation. Other events are ignored.
 */
package us.zoom.feature.videoeffects.ui.avatar

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope

internal class Zm3DAvatarPageRegisterEventsClosure(
    private val activity: FragmentActivity,
    private val page: Zm3DAvatarPage,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle starts the collection each time the activity reaches CREATED and
        // returns only once the activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            page.controller.events.collect { event ->
                when (event) {
                    is AvatarPageEvent.SelectItemEvent -> {
                        page.invokeAction {
                            page.launchEditAvatarActivity(event.itemId, event.position)
                        }
                    }

                    is AvatarPageEvent.DismissEvent -> {
                        page.invokeAction {
                            page.launchCreateAvatarActivity()
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
