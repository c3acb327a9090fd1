// Stand-in for the meeting SDK's share live-data types (those the proctoring panel observes).
package com.belrozo.videobox.conference.viewmodel.livedata

enum class ZmShareLiveDataType {
    SHARER_SCREENSPARAM_UPDATED
}
