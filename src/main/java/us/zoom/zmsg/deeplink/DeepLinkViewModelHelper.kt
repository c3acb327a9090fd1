/*
 * Static helpers, callable from Java, that wire a DeepLinkViewModel to a screen. obtainViewModel
 * gets the view model through a factory holding the caller and session context. attachDeepLink and
 * detachDeepLink bind it to a lifecycle owner and release it. setupDeepLinkViewModel installs the
 * deep link handler and forwards external link events to a callback. Every helper does nothing, or
 * returns null, when any argument it checks is null.
 */
package us.zoom.zmsg.deeplink

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import us.zoom.proguard.DeepLinkCaller
import us.zoom.proguard.DeepLinkItem
import us.zoom.proguard.DeepLinkViewModelFactory
import us.zoom.proguard.ItemEvent
import us.zoom.proguard.MMSessionContext

class DeepLinkViewModelHelper {

    companion object {
        @JvmStatic
        fun obtainViewModel(
            viewModelStoreOwner: ViewModelStoreOwner?,
            caller: DeepLinkCaller?,
            sessionContext: MMSessionContext?,
        ): DeepLinkViewModel? {
            if (viewModelStoreOwner == null || caller == null || sessionContext == null) {
                return null
            }
            // ViewModelProvider returns the instance already stored for this owner, so the factory
            // and these arguments take effect only when it is first created.
            return ViewModelProvider(
                viewModelStoreOwner,
                DeepLinkViewModelFactory(caller, sessionContext)
            ).get(DeepLinkViewModel::class.java)
        }

        @JvmStatic
        fun attachDeepLink(deepLinkViewModel: DeepLinkViewModel?, lifecycleOwner: LifecycleOwner?) {
            if (deepLinkViewModel == null || lifecycleOwner == null) return
            deepLinkViewModel.attach(lifecycleOwner)

        }

        @JvmStatic
        fun setupDeepLinkViewModel(
            context: Context?,
            deepLinkViewModel: DeepLinkViewModel?,
            lifecycleOwner: LifecycleOwner?,
            fragmentManager: FragmentManager?,
            invitationsFragment: Fragment?,
            sessionContext: MMSessionContext?,
            toExternalLink: (title: String, url: String) -> Unit,
            dismissInvitationFragment: () -> Unit,
        ) {
            if (context == null
                || deepLinkViewModel == null
                || lifecycleOwner == null
                || fragmentManager == null
                || invitationsFragment == null
                || sessionContext == null
            ) return
            // The trailing lambda passes dismissInvitationFragment through as the handler's
            // completion action.
            attachDeepLinkHandlerIfNeeded(
                context,
                deepLinkViewModel,
                lifecycleOwner,
                fragmentManager,
                invitationsFragment,
                null,
                sessionContext
            ) {
                dismissInvitationFragment.invoke()
            }
            // The observer is bound to lifecycleOwner, so LiveData stops delivering events to it
            // once that owner is destroyed.
            deepLinkViewModel.externalLinkEvent
                .observe(lifecycleOwner) { event: ItemEvent<DeepLinkItem>? ->
                    if (event != null && !event.hasBeenHandled) {
                        // Events already marked handled are skipped, and null content ends this
                        // delivery without calling toExternalLink.
                        val item = event.contentIfNotHandled ?: return@observe
                        val title = item.title
                        val url = item.url
                        toExternalLink.invoke(title, url)
                    }
                }
        }

        @JvmStatic
        fun detachDeepLink(deepLinkViewModel: DeepLinkViewModel?, lifecycleOwner: LifecycleOwner?) {
            if (deepLinkViewModel == null || lifecycleOwner == null) return
            // Detaching needs only the view model; lifecycleOwner is checked but not passed on.
            deepLinkViewModel.detach()

        }


    }
}
