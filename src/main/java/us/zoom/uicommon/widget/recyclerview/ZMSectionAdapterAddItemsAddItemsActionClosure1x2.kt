/*
 * Callback for when the target section already exists. It hands the captured list, name, key, area
 * value and transaction to the adapter's addItemsToExistSection and returns that method's nullable
 * Int unchanged.
 */
package us.zoom.uicommon.widget.recyclerview

import java.util.ArrayList

import us.zoom.proguard.SectionItem

// Adds the item list to an already existing section.
internal class ZMSectionAdapterAddItemsAddItemsActionClosure1x2(
    private val adapter: ZMSectionAdapter,
    private val sectList: ArrayList<out SectionItem>?,
    private val sectName: String?,
    private val sectKey: String,
    private val area: ZMSectionAdapter.Area,
    private val transaction: SectionTransactions.Transaction
) : Function3<ZMSectionAdapter.Section<out SectionItem>, Int, Boolean, Int?> {
    /**
     * The caller supplies the existing section, flags and start on each call, while everything
     * else is fixed at construction.
     */
    override fun invoke(exist: ZMSectionAdapter.Section<out SectionItem>, flags: Int, start: Boolean): Int? {
        return adapter.addItemsToExistSection(sectList, exist, sectName, sectKey, area.value, flags, start, transaction)
    }
}
