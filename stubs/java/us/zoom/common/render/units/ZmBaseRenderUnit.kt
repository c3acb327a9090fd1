// Stand-in for the meeting SDK's render unit: the native render handle and the area it draws in on screen.
package us.zoom.common.render.units

import android.graphics.Rect

open class ZmBaseRenderUnit(var renderInfo: Long, var renderUnitArea: Rect)
