/*
 * Remembers in the shared data manager which annotation tool was active when annotating ended:
 * saveLastTool copies the current tool there, getLastTool reads it back, and clearLastTool resets
 * it to none.
 */
package com.belrozo.annotate.util

import com.belrozo.annotate.AnnoDataMgr
import com.belrozo.annotate.AnnoToolType
import com.belrozo.annotate.AnnoUtil

object AnnoUtilNew {

    /**
     * 清除上一次使用的标注工具
     */
    fun clearLastTool() {
        AnnoUtil.getAnnoDataMgr()?.lastToolTypeWhenEnd = AnnoToolType.ANNO_TOOL_TYPE_NONE
    }

    /**
     * 获取上一次使用的标注工具，没有时默认为画笔
     */
    fun getLastTool(): AnnoToolType? {
        val lastToolType = AnnoUtil.getAnnoDataMgr()?.lastToolTypeWhenEnd
        // A missing data manager and a cleared value both fall back to the pen, so callers never
        // get none.
        if (lastToolType == null || lastToolType == AnnoToolType.ANNO_TOOL_TYPE_NONE) {
            return AnnoToolType.ANNO_TOOL_TYPE_PEN
        }
        return lastToolType
    }

    /**
     * 将当前的标注工具保存为上一次使用的标注工具
     */
    fun saveLastTool() {
        val curToolType = AnnoUtil.getAnnoDataMgr()?.curToolType
        if (curToolType != null) {
            // None is never saved, so an earlier real tool survives.
            if (curToolType != AnnoToolType.ANNO_TOOL_TYPE_NONE) {
                curToolType.apply {
                    AnnoUtil.getAnnoDataMgr()?.lastToolTypeWhenEnd = this
                }
            }
        }
    }

}
