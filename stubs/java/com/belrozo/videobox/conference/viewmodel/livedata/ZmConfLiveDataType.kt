// Stand-in for the meeting SDK's conference live-data types (those the proctoring panel observes).
package com.belrozo.videobox.conference.viewmodel.livedata

enum class ZmConfLiveDataType {
    ON_TOOLBAR_VISIBILITY,
    REFRESH_TOOLBAR
}
