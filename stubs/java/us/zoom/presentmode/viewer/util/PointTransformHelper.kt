// Stand-in for the meeting SDK's point transform: maps a point on the share unit's screen area into the shared
// content's coordinates (content fitted into the area, then scaled; rotation in degrees, multiples of 90).
package us.zoom.presentmode.viewer.util

import android.graphics.Rect
import android.util.Size

class PointTransformHelper {
    private var area: Rect? = null
    private var size: Size? = null
    private var scale = 1f
    private var rotation = 0f

    fun update(area: Rect, size: Size, scale: Float, rotation: Float) {
        this.area = Rect(area)
        this.size = size
        this.scale = if (scale > 0f) scale else 1f
        this.rotation = rotation
    }

    fun reset() {
        area = null
        size = null
        scale = 1f
        rotation = 0f
    }

    fun transform(x: Float, y: Float): Pair<Float, Float>? {
        val a = area ?: return null
        val s = size ?: return null
        if (a.width() <= 0 || a.height() <= 0 || s.width <= 0 || s.height <= 0) return null
        val quarter = ((rotation / 90f).toInt() % 4 + 4) % 4
        val contentW = if (quarter % 2 == 0) s.width else s.height
        val contentH = if (quarter % 2 == 0) s.height else s.width
        val fit = minOf(a.width().toFloat() / contentW, a.height().toFloat() / contentH) * scale
        val left = a.exactCenterX() - contentW * fit / 2f
        val top = a.exactCenterY() - contentH * fit / 2f
        val u = (x - left) / fit
        val v = (y - top) / fit
        if (u < 0f || v < 0f || u > contentW || v > contentH) return null
        return when (quarter) {
            1 -> Pair(v, contentW - u)
            2 -> Pair(contentW - u, contentH - v)
            3 -> Pair(contentH - v, u)
            else -> Pair(u, v)
        }
    }
}
