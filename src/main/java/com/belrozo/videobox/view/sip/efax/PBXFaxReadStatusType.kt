/*
 * Read state of a fax, mapped to integer codes.
 */
package com.belrozo.videobox.view.sip.efax

enum class PBXFaxReadStatusType(val value: Int) {
    UNREAD(0),
    READ(1)
}
