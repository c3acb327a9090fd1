// Stand-in for the meeting engine's video state of the local user: sending or not, alpha mask on or off.
package us.zoom.proguard

object ZmVideoStatus {
    @JvmStatic
    var isSendingVideo = false

    @JvmStatic
    var isAlphaMaskOn = false
}
