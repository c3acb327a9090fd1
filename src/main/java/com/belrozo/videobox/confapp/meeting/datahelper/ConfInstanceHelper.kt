/*
 * Translates the conference manager's numeric multi-instance type into the sealed
 * IConfInstanceType objects, and fetches the LTT manager from the conference instance chosen by
 * the current breakout mode.
 */
package com.belrozo.videobox.confapp.meeting.datahelper

import com.belrozo.videobox.confapp.CmmConfLTTMgr
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfInstanceType
import us.zoom.proguard.ConfManagerProvider
import us.zoom.proguard.ConfModeUtils
import us.zoom.proguard.ConfTypeUtils

/**
 * 动态获取所在的meeting类型
 * @return meeting类型
 */
fun getMatchedConfInstanceType(): IConfInstanceType {
    // Codes 1 to 8 map to one object each; any other value, e.g. 9, falls back to DefaultType like
    // code 1.
    return when (ConfManagerProvider.getInstance().getMultiInstanceType()) {
        1 -> {
            //默认实例模式
            IConfInstanceType.DefaultType
        }
        2 -> {
            IConfInstanceType.BoMasterType
        }
        3 -> {
            IConfInstanceType.MultiStreamVideoType
        }
        4 -> {
            IConfInstanceType.GreenRoomType
        }
        5 -> {
            IConfInstanceType.NewBoType
        }
        6 -> {
            IConfInstanceType.StudioStreamType
        }
        7 -> {
            IConfInstanceType.SpotsType
        }
        8 -> {
            IConfInstanceType.PboType
        }
        else -> IConfInstanceType.DefaultType
    }
}

fun getCurrentLTTMgr(): CmmConfLTTMgr {
   // 5：NewBo实例，8：Pbo实例，1：默认实例
   return  ConfManagerProvider.getInstance().getConfInstance(if (ConfModeUtils.isNewBoMode()) {
        5
    } else if (ConfTypeUtils.isPboMode()) {
        8
    } else {
        1
    }).confLTTMgr
}
