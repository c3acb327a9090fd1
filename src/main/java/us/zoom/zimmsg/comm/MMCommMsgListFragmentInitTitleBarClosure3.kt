package us.zoom.zimmsg.comm

import us.zoom.proguard.ListFragmentBinding

internal class MMCommMsgListFragmentInitTitleBarClosure3(val binding: ListFragmentBinding) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        binding.imageButton.visibility = if (p1) 8 else 0
        binding.alternateView.visibility = if (p1) 0 else 8
    }
}
