// Stand-in for the meeting SDK's share zoom state: the shared content's size, the viewer's scale and rotation.
package us.zoom.presentmode.viewer.repository

import android.util.Size

class ShareZoomRepository {
    private var shareDataSize: Size? = null
    private var scale: Float = 1f
    private var rotation: Int = 0

    fun update(shareDataSize: Size?, scale: Float, rotation: Int) {
        this.shareDataSize = shareDataSize
        this.scale = scale
        this.rotation = rotation
    }

    fun getShareDataSize(): Size? = shareDataSize
    fun getScale(): Float = scale
    fun getRotation(): Int = rotation
}
