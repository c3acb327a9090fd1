/*
 * Forwards a fax history item to handleListOperate on the PBXFaxHistoryFragment given as receiver;
 * a receiver of another type makes invoke throw ClassCastException.
 */
package com.belrozo.videobox.view.sip.efax

import kotlin.jvm.internal.FunctionReferenceImpl

internal class PBXFaxHistoryFragmentInitViewModelClosure4(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PBXFaxHistoryFragment::class.java, "handleListOperate",
        "handleListOperate(Lcom/belrozo/videobox/view/sip/efax/PBXFaxHistoryItem;)V", 0
    ), (PBXFaxHistoryItem) -> Any? {
    override fun invoke(item: PBXFaxHistoryItem) {
        (this.receiver as PBXFaxHistoryFragment).handleListOperate(item)
    }
}
