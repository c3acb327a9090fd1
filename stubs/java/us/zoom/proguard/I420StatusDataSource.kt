// Stand-in for the meeting SDK's video status data source: whether my video is being sent and whether the alpha-mask
// mode is on, as the meeting engine (ZmVideoStatus) holds it.
package us.zoom.proguard

class I420StatusDataSource {
    fun isSendingVideo(): Boolean = ZmVideoStatus.isSendingVideo
    fun isAlphaMaskModeOn(): Boolean = ZmVideoStatus.isAlphaMaskOn
}
