// Stand-in for the meeting SDK's I420 sending modes.
package us.zoom.proguard

sealed class I420Mode {
    object AlphaMask : I420Mode() {
        override fun toString() = "AlphaMask"
    }
}
