/*
 * Picks the producer's default factory when its result implements
 * HasDefaultViewModelProviderFactory, and otherwise the fragment's own default factory, which also
 * covers a null result.
 */
package com.belrozo.videobox.view.sip.efax

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class PBXFaxHistoryFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerProducer.invoke() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
