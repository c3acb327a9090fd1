/*
 * Fax delivery states with integer codes; failure uses -1.
 */
package com.belrozo.videobox.view.sip.efax

enum class PBXFaxStatusType(val value: Int) {
    FAILED(-1),
    PROCESSING(0),
    SUBMITTED(1),
    SENT(2),
    RECEIVED(3)
}
