/*
 * Choices for filtering the fax list, with no codes attached.
 */
package com.belrozo.videobox.view.sip.efax

enum class PBXFaxFilterType {
    ALL_FAXES,
    UNREAD,
    SENT,
    RECEIVED,
    FAILED
}
