/*
 * Returns the fragment given at construction on each call, serving as a zero-argument fragment
 * producer.
 */
package com.belrozo.videobox.view.sip.efax

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class PBXFaxHistoryFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
