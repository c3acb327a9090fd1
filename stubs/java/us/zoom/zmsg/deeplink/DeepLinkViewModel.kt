// Stand-in for the meeting SDK's deep-link view model: takes chat deep links while attached to a screen, and posts
// the external links to open and the request to close the invitation screen.
package us.zoom.zmsg.deeplink

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.proguard.DeepLinkCaller
import us.zoom.proguard.DeepLinkItem
import us.zoom.proguard.ItemEvent
import us.zoom.proguard.MMSessionContext

class DeepLinkViewModel(
    val caller: DeepLinkCaller,
    val sessionContext: MMSessionContext,
) : ViewModel() {
    private val _externalLinkEvent = MutableLiveData<ItemEvent<DeepLinkItem>>()
    val externalLinkEvent: LiveData<ItemEvent<DeepLinkItem>> = _externalLinkEvent
    private val _dismissEvent = MutableLiveData<ItemEvent<Unit>>()
    val dismissEvent: LiveData<ItemEvent<Unit>> = _dismissEvent
    var attachedOwner: LifecycleOwner? = null
        private set

    fun attach(owner: LifecycleOwner) {
        attachedOwner = owner
    }

    private val _shareLinkEvent = MutableLiveData<ItemEvent<DeepLinkItem>>()

    fun getShareLinkEvent(): LiveData<ItemEvent<DeepLinkItem>> = _shareLinkEvent

    /** a share link (".../share/<channel>") asks to welcome the user to the channel; any other link is handled as a deep link */
    fun handleDeepLink(url: String?) {
        url ?: return
        if (url.contains("/share/")) {
            _shareLinkEvent.value = ItemEvent(DeepLinkItem("", url))
        } else {
            onDeepLink(DeepLinkItem("", url))
        }
    }

    fun attachActivity(activity: android.app.Activity) {
        if (activity is LifecycleOwner) attach(activity)
    }

    fun onFragmentPaused() {
        detach()
    }

    fun isDeepLinkEnabled(): Boolean = sessionContext.isDeepLinkEnabled()

    fun detach() {
        attachedOwner = null
    }

    /** a deep link arrived: a link to a chat the messenger holds closes the invitation; any other opens outside */
    fun onDeepLink(item: DeepLinkItem) {
        if (attachedOwner == null) return
        val sessionId = item.url.substringAfterLast('/')
        if (sessionContext.zoomMessenger.getSessionById(sessionId) != null) {
            _dismissEvent.value = ItemEvent(Unit)
        } else {
            _externalLinkEvent.value = ItemEvent(item)
        }
    }
}
