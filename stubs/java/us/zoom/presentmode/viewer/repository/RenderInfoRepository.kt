// Stand-in for the meeting SDK's render-info repository: the units shown, by kind.
package us.zoom.presentmode.viewer.repository

import us.zoom.proguard.RenderInfoType

class RenderInfoRepository {
    private val units = mutableMapOf<RenderInfoType, MutableList<Any>>()

    fun getUnits(type: RenderInfoType): List<Any> = units[type].orEmpty()

    fun putUnit(type: RenderInfoType, unit: Any) {
        units.getOrPut(type) { mutableListOf() }.add(unit)
    }

    fun clear() = units.clear()
}
