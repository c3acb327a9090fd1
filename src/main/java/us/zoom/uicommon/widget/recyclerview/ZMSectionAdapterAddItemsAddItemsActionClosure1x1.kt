/*
 * Deferred factory, usable as a zero-argument function, that turns the captured name, key, area
 * and item list into a section on demand.
 */
package us.zoom.uicommon.widget.recyclerview

import java.util.ArrayList

import us.zoom.proguard.SectionItem

// Builds a new section holding the given item list.
internal class ZMSectionAdapterAddItemsAddItemsActionClosure1x1(
    private val sectName: String?,
    private val sectKey: String,
    private val area: ZMSectionAdapter.Area,
    private val sectList: ArrayList<out SectionItem>?
) : Function0<ZMSectionAdapter.Section<out SectionItem>?> {
    override fun invoke(): ZMSectionAdapter.Section<out SectionItem>? {
        // Each call builds a new Section, so invoking it twice gives two sections from the same
        // captured arguments, including a null list.
        return ZMSectionAdapter.Section(sectName, sectKey, area.value, sectList)
    }
}
