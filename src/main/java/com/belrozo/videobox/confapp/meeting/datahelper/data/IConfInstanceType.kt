/*
 * Closed set of singleton instance kinds that getMatchedConfInstanceType picks from, so a when
 * over them can be exhaustive without an else branch.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.data

sealed interface IConfInstanceType {
    /**
     * 默认模式
     */
    object DefaultType : IConfInstanceType
    object BoMasterType : IConfInstanceType
    object MultiStreamVideoType : IConfInstanceType
    object GreenRoomType : IConfInstanceType
    object NewBoType : IConfInstanceType
    object StudioStreamType : IConfInstanceType
    object SpotsType : IConfInstanceType
    object PboType : IConfInstanceType
}
