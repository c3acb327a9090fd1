// Stand-in for the meeting SDK's deep-link handler hook-up: closes the invitation screen when the view model asks.
package us.zoom.zmsg.deeplink

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import us.zoom.proguard.MMSessionContext

fun attachDeepLinkHandlerIfNeeded(
    context: Context,
    deepLinkViewModel: DeepLinkViewModel,
    lifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager,
    invitationsFragment: Fragment,
    anchor: Any?,
    sessionContext: MMSessionContext,
    dismissInvitation: () -> Unit,
) {
    deepLinkViewModel.dismissEvent.observe(lifecycleOwner) { event ->
        if (event?.contentIfNotHandled != null) dismissInvitation()
    }
}

/** the message lists' name for the same hook-up */
fun setupDeepLinkObserver(
    context: Context,
    deepLinkViewModel: DeepLinkViewModel,
    lifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager,
    fragment: Fragment,
    anchor: Any?,
    sessionContext: MMSessionContext,
    dismiss: () -> Unit,
) = attachDeepLinkHandlerIfNeeded(
    context, deepLinkViewModel, lifecycleOwner, fragmentManager, fragment, anchor, sessionContext, dismiss
)
