/*
 * Deferred factory for a single-item section, passed around as a zero-argument function. Nothing
 * is built until it is invoked.
 */
package us.zoom.uicommon.widget.recyclerview

import us.zoom.proguard.SectionItem

// Builds a new section holding a single item.
internal class ZMSectionAdapterAddItemClosure(
    private val sectName: String?,
    private val sectKey: String,
    private val area: ZMSectionAdapter.Area,
    private val item: SectionItem
) : Function0<ZMSectionAdapter.Section<out SectionItem>?> {
    override fun invoke(): ZMSectionAdapter.Section<out SectionItem>? {
        // Only area.value is passed on, not the Area itself.
        return ZMSectionAdapter.Section(sectName, sectKey, area.value, item)
    }
}
