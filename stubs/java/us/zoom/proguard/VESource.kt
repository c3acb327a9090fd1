// Stand-in for the meeting SDK's video-effects source: the camera the user chose and whether face monitoring is on; no camera is opened.
package us.zoom.proguard

class VESource {
    var selectedCamera: String = "1"
    var faceMonitorCamera: String? = null
        private set

    fun getUserSelectedCamera(): String = selectedCamera

    fun enableFaceAttributeMonitor(enable: Boolean, cameraId: String) {
        faceMonitorCamera = if (enable) cameraId else null
    }
}
