package com.belrozo.videobox.view.sip.efax

import us.zoom.proguard.PathReplaceInterceptor

// Redirects every watched path to the fax history fragment route.
class PBXFaxHistoryFragmentRegisterPathReplaceInterceptorClosure internal constructor() : PathReplaceInterceptor() {
    override fun replace(path: String): String {
        return "/videbox/fragment/faxHistory"
    }

    override fun watch(path: String): Boolean {
        return true
    }
}
