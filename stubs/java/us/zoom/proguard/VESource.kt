// Stand-in for the meeting SDK's video-effects source: the camera the user chose; no camera is opened and face monitoring does nothing.
package us.zoom.proguard

class VESource {
    var selectedCamera: String = "1"

    fun getUserSelectedCamera(): String = selectedCamera

    fun enableFaceAttributeMonitor(enable: Boolean, cameraId: String) { }
}
