/*
 * Describes one list change the fax history view model reports: an inserted range, a single
 * insert, change or removal by index, or a full refresh.
 */
package com.belrozo.videobox.view.sip.efax

sealed class PBXFaxHistoryItem {
    class RangeInserted(val start: Int, val count: Int) : PBXFaxHistoryItem()
    class ItemInserted(val index: Int) : PBXFaxHistoryItem()
    class ItemChanged(val index: Int) : PBXFaxHistoryItem()
    class ItemRemoved(val index: Int) : PBXFaxHistoryItem()
    object Refresh : PBXFaxHistoryItem()
}
