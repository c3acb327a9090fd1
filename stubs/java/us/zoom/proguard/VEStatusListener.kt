// Stand-in for the meeting SDK's video-effects engine callbacks.
package us.zoom.proguard

interface VEStatusListener {
    fun onVideoFaceAttributeStatusChanged(status: Int)
    fun onCustom3DAvatarAllElementsInDefaultComponentDownloaded(result: Boolean)
}
