/*
 * Supplies a view model factory by reading the given activity's default factory each time it is
 * invoked.
 */
package com.alridex.veda.search_books

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SearchBooksActivitySpecialInlinedViewModelsDefaultClosure(private val componentActivity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = componentActivity.defaultViewModelProviderFactory

}
