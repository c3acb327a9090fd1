package com.belrozo.videobox.view.sip.efax

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PBXFaxHistoryFragmentInitViewModelClosure4(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PBXFaxHistoryFragment::class.java, "handleListOperate",
        "handleListOperate(Lcom/belrozo/videobox/view/sip/efax/PBXFaxListOperate;)V", 0
    ), (PBXFaxListOperate) -> Unit {
    override fun invoke(p1: PBXFaxListOperate) {
        (this.receiver as PBXFaxHistoryFragment).handleListOperate(p1)
    }
}
