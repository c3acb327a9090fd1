/*
 * Supplies a new FileMenuAction on each invoke, so no instance is shared.
 */
package us.zoom.zimmsg.comm

import us.zoom.proguard.FileMenuAction

internal object MMCommMsgListFragmentBizFileMenuClosure2 : Function0<FileMenuAction> {
    override fun invoke(): FileMenuAction {
        return FileMenuAction()
    }
}
