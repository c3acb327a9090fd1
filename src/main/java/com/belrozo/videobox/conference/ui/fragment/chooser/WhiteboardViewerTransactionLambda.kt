/*
 * Wraps a whiteboard viewer fragment as a transaction callback that replaces the contents of
 * chosenViewContainer with it.
 */
package com.belrozo.videobox.conference.ui.fragment.chooser

import androidx.fragment.app.Fragment
import us.zoom.proguard.SafeFragmentTransaction
import us.zoom.videomeetings.R

/**
 * 在chosenViewContainer中放入目标fragment的事务操作
 *
 * */
internal class WhiteboardViewerTransactionLambda(private val fragment: Fragment) :
    (SafeFragmentTransaction) -> Unit {
    override fun invoke(transaction: SafeFragmentTransaction) {
        // The tag string lets the placed fragment be looked up again by name.
        transaction.replace(
            R.id.chosenViewContainer,
            fragment,
            "ShareViewerChooserFragment"
        )
    }
}
