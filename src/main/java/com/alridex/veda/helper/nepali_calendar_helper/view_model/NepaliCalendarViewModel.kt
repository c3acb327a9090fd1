/*
 * Fetches the calendar from the API and reports loading, success or error through LiveData,
 * reading the key and user id from default shared preferences. Each call to the method starts a
 * new request and returns a new LiveData, so an observer only sees the states of the request it
 * started.
 */
package com.alridex.veda.helper.nepali_calendar_helper.view_model

import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.common.Resource
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.helper.MyApplication
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse
import kotlinx.coroutines.launch

class NepaliCalendarViewModel(application: MyApplication) : AndroidViewModel(application) {

    private val sharedPreference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(application)

    private val appId: String = AppConstants.appId
    /**
     * Read once at construction, so a later change to these preferences is not seen by this
     * instance.
     */
    private val publicKey = sharedPreference.getString("publicKey", "")
    private val appUserId = sharedPreference.getString("app_user_id", "")

    fun getNepaliCalendarMonthYearDate(): LiveData<Resource<NepaliCalendarDataResponse>> {

        val answer = MutableLiveData<Resource<NepaliCalendarDataResponse>>()
        answer.value = Resource.Loading()

        viewModelScope.launch {
            try {
                RetrofitInstance.nepaliCalendarApi.getNepaliCalendarMonthYearDate(
                    publicKey,
                    appId,
                    appUserId.toString()
                ).apply {
                    // Success needs both an HTTP 2xx code and a body whose status is the string
                    // "true"; otherwise the body's message, or a fallback, becomes the error.
                    if (isSuccessful && body()?.status == "true")
                        answer.value = Resource.Success(body()!!)
                    else answer.value = Resource.Error(body()?.message ?: "Something went wrong")
                }
            } catch (e: Exception) {
                answer.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
        return answer
    }
}
