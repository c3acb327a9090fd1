// Stand-in for the meeting SDK's video-effects setting: one switchable option of the settings dialog.
package us.zoom.proguard

data class SettingItem(val key: String, val labelResId: Int)
