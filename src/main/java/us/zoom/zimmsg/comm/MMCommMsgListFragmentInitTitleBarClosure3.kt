/*
 * Switches the title bar by orientation: in landscape the image button is removed from layout and
 * the alternate view is shown, and otherwise the reverse.
 */
package us.zoom.zimmsg.comm

import android.view.View
import us.zoom.proguard.ListFragmentBinding

internal class MMCommMsgListFragmentInitTitleBarClosure3(val binding: ListFragmentBinding) :
    Function1<Boolean, Unit> {
    override fun invoke(isLandscape: Boolean) {
        binding.imageButton.visibility = if (isLandscape) View.GONE else View.VISIBLE
        binding.alternateView.visibility = if (isLandscape) View.VISIBLE else View.GONE
    }
}
