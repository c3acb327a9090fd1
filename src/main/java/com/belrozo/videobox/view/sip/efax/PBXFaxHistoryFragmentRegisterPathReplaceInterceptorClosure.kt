package com.belrozo.videobox.view.sip.efax

import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.PathReplaceInterceptor

// Redirects the fax page's path, the one it watches, to the fax history fragment route.
class PBXFaxHistoryFragmentRegisterPathReplaceInterceptorClosure internal constructor() : PathReplaceInterceptor() {
    override fun replace(path: String): String {
        return "/videbox/fragment/faxHistory"
    }

    override fun watch(path: String): Boolean {
        return path == ExportablePageEnum.FAX.uiVal
    }
}
