/*
 * Supplies the given activity's own view model store, so view models obtained through it live as
 * long as that store.
 */
package com.alridex.veda.search_books

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class SearchBooksActivitySpecialInlinedViewModelsDefaultClosure2(private val componentActivity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = componentActivity.viewModelStore

}
