/*
 * Carries a permission request result as a task. When it runs on an MMCommMsgListFragment owner,
 * it passes the result to that fragment's activity result handler, and any other owner is ignored.
 */
package us.zoom.zimmsg.comm

import us.zoom.proguard.EventTask
import us.zoom.proguard.TaskOwner

class UiActionTask internal constructor(
    private val requestCode: Int,
    private val permissions: Array<String?>,
    private val grantResults: IntArray,
    tag: String?
) : EventTask(tag) {
    override fun run(ui: TaskOwner) {
        if (ui is MMCommMsgListFragment) {
            ui.activityResultHandler.onRequestPermissionsResult(ui, this.requestCode, this.permissions, this.grantResults)
        }
    }
}
