/*
 * Draft fax states, each tied to an integer code.
 */
package com.belrozo.videobox.view.sip.efax

enum class PBXFaxDraftStatusType(val value: Int) {
    READY(0),
    PROCESSING(1),
    FAILED(2)
}
