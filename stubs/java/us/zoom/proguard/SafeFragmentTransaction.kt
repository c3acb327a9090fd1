// Stand-in for the meeting SDK's fragment transaction wrapper, and commitFragmentTransaction, which runs the block
// on the fragment's child fragment manager and commits it.
package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.belrozo.videobox.conference.ui.fragment.chooser.NormalShareTypeTransactionLambda
import com.belrozo.videobox.conference.ui.fragment.chooser.WhiteboardViewerTransactionLambda

class SafeFragmentTransaction(private val transaction: FragmentTransaction) {
    fun replace(containerViewId: Int, fragment: Fragment, tag: String?) {
        transaction.replace(containerViewId, fragment, tag)
    }

    fun replaceNormalShareFragment(fragment: Fragment) = NormalShareTypeTransactionLambda(fragment).invoke(this)

    fun replaceWhiteboardViewer(fragment: Fragment) = WhiteboardViewerTransactionLambda(fragment).invoke(this)
}

fun commitFragmentTransaction(fragment: Fragment, block: SafeFragmentTransaction.() -> Unit) {
    if (fragment.isStateSaved || !fragment.isAdded) return
    val transaction = fragment.childFragmentManager.beginTransaction()
    SafeFragmentTransaction(transaction).block()
    transaction.commitNow()
}
