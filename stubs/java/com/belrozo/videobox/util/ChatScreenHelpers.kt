// Stand-in for the meeting SDK's chat-screen helpers: the default messenger, coroutines in a fragment's view scope, a
// pair of views shown one or the other from a flow, and the chat UI helpers (which record what they would open).
package com.belrozo.videobox.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import us.zoom.proguard.IMNavContext
import us.zoom.proguard.MessengerHolder
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.view.mm.MessageItem

fun getDefaultMessengerInst(): MessengerHolder = MessengerHolder.getInstance()

fun launchInViewScope(fragment: Fragment, block: suspend CoroutineScope.() -> Unit): Job =
    fragment.viewLifecycleOwner.lifecycleScope.launch(block = block)

/** shows the first view while the flow says true, else the second */
suspend fun bindVisibilityPair(flow: Flow<Boolean>, first: View, second: View) {
    flow.collect { showFirst ->
        first.visibility = if (showFirst) View.VISIBLE else View.GONE
        second.visibility = if (showFirst) View.GONE else View.VISIBLE
    }
}

fun getChatUIHelper(): ChatUIHelper = ChatUIHelper

object ChatUIHelper {
    class MeetingCardHelper {
        fun showParticipants(activity: ZMActivity, fragment: Fragment, item: MessageItem) {
            IMNavContext.getInstance().messageNavigator.openChat("participants:" + item.messageId)
        }
    }

    class MultiFileHelper {
        fun openFile(fragment: Fragment, item: MessageItem, file: MMZoomFile, selected: List<MessageItem>) {
            IMNavContext.getInstance().fileNavigator.openFile(fragment.requireActivity(), item)
        }
    }

    fun getMeetingCardHelper(): MeetingCardHelper = MeetingCardHelper()

    fun getMultiFileHelper(): MultiFileHelper = MultiFileHelper()
}
