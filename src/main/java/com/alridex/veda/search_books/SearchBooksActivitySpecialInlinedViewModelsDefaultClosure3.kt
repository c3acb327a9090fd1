/*
 * Supplies creation extras for a view model: the result of the optional producer when it exists
 * and returns non-null, otherwise the activity's default creation extras.
 */
package com.alridex.veda.search_books

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class SearchBooksActivitySpecialInlinedViewModelsDefaultClosure3(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val componentActivity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras
    }

}
