// Stand-in for the meeting SDK's conference UI command types (those the proctoring panel, the share chooser and the
// participants list's host observe).
package com.belrozo.videobox.conference.model.message

enum class ZmConfUICmdType {
    ON_PROCTORING_MODE_STATUS_CHANGED,
    ON_PROCTORING_MODE_SHARE_STATUS_CHANGED,
    SHARE_SOURCE_CHANGE,
    SHARE_ACTIVE_USER_CHANGED,
    CLOUD_DOCUMENT_UI_CHANGED,
    ON_USER_JOIN,
    ON_USER_LEFT
}
