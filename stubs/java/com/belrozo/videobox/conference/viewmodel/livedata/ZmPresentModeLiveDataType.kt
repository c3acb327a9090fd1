// Stand-in for the meeting SDK's present-mode live-data types.
package com.belrozo.videobox.conference.viewmodel.livedata

enum class ZmPresentModeLiveDataType {
    ON_PRESENT_LAYOUT_CHANGED
}
