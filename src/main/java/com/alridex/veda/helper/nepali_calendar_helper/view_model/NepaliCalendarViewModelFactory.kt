/*
 * Lets a ViewModelProvider build NepaliCalendarViewModel with the stored application passed to its
 * constructor. create accepts that class or any supertype of it, and any other requested class
 * ends in IllegalArgumentException.
 */
package com.alridex.veda.helper.nepali_calendar_helper.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alridex.veda.helper.MyApplication

/** Makes the NepaliCalendarViewModel, which needs the application, for the Nepali calendar tab. */
class NepaliCalendarViewModelFactory(private val application: MyApplication) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NepaliCalendarViewModel::class.java)) {
            return NepaliCalendarViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
