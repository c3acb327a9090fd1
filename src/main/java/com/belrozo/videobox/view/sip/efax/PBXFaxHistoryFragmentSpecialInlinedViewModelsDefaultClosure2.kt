/*
 * Gets the ViewModelStore of whatever the producer returns; that result is cast to
 * ViewModelStoreOwner, so any other object, or null, throws.
 */
package com.belrozo.videobox.view.sip.efax

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class PBXFaxHistoryFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
