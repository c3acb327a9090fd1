/*
 * Backs the fax history list with one adapter that shows several row types. The init block
 * registers a binder for each item class. Clicks from the rows come back through onMoreClick and
 * onItemClick, which pass them to one optional FaxItemListener.
 */
package com.belrozo.videobox.view.sip.efax

import android.content.Context
import android.view.View
import us.zoom.proguard.BaseMultiTypeAdapter
import us.zoom.proguard.ListFooterItem
import us.zoom.proguard.ListFooterItemBinder
import us.zoom.proguard.PbxFaxSectionItem
import us.zoom.proguard.PbxFaxSectionItemBinder
import us.zoom.proguard.PbxFaxBaseItem
import us.zoom.proguard.PbxFaxItem
import us.zoom.proguard.PbxFaxItemBinder
import us.zoom.proguard.PbxFaxEmptyItem
import us.zoom.proguard.PbxFaxEmptyItemBinder

class FaxPreviewAdapter(context: Context, val viewModel: PBXFaxHistoryViewModel) : BaseMultiTypeAdapter()  {

    /**
     * Holds at most one listener, and each setListener call replaces it. Until one is set, both
     * click forwards do nothing.
     */
    private var listener: FaxItemListener? = null

    interface FaxItemListener {
        fun onMoreBtnClicked(view: View, item: PbxFaxBaseItem)

        fun onDataItemClick(view: View, position: Int, item: PbxFaxBaseItem)
    }

    fun setListener(listener: FaxItemListener) {
        this.listener = listener
    }

    /**
     * Returns null instead of throwing when pos is out of range, e.g. pos 5 in a list of 3 items.
     */
    fun getItem(pos: Int): Any? {
        return getItems().getOrNull(pos)
    }

    init {
        register(PbxFaxItem::class.java, PbxFaxItemBinder(context))
        register(PbxFaxSectionItem::class.java, PbxFaxSectionItemBinder(context))
        register(ListFooterItem::class.java, ListFooterItemBinder())
        register(PbxFaxEmptyItem::class.java, PbxFaxEmptyItemBinder())
    }

    fun onMoreClick(view: View, item: PbxFaxBaseItem) {
        listener?.onMoreBtnClicked(view, item)
    }

    fun onItemClick(view: View, position: Int, item: PbxFaxBaseItem) {
        listener?.onDataItemClick(view, position, item)
    }
}
