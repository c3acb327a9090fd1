/*
 * Supplies a new RetryMenuAction on each invoke, so no instance is shared.
 */
package us.zoom.zimmsg.comm

import us.zoom.proguard.RetryMenuAction

internal object MMCommMsgListFragmentBizRetryMenuClosure2 : Function0<RetryMenuAction> {
    override fun invoke(): RetryMenuAction {
        return RetryMenuAction()
    }
}
