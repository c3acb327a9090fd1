// Stand-in for the meeting SDK's deep-link view-model factory: makes the view model for a caller and messenger.
package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.zmsg.deeplink.DeepLinkViewModel

class DeepLinkViewModelFactory(
    private val caller: DeepLinkCaller,
    private val sessionContext: MMSessionContext,
) : ViewModelProvider.Factory {
    /** the message lists' deep links are handled for the chat screen */
    constructor(provider: PtAppProvider, sessionContext: MMSessionContext) : this(DeepLinkCaller.CHAT, sessionContext)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DeepLinkViewModel(caller, sessionContext) as T
}
