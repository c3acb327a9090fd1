/*
 * Loads the borrowed-books summary for the UI and wraps it in Resource states. Credentials are
 * read once from default shared preferences when the ViewModel is built. getLibraryData returns a
 * new LiveData set to Loading, then a coroutine calls the API, caches a successful payload as JSON
 * under "library", and publishes Success or Error. When the host cannot be resolved, the cached
 * JSON is parsed instead.
 */
package com.alridex.veda.search_books.viewmodels

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.common.Resource
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.search_books.model.MessageData

import kotlinx.coroutines.launch

class LibraryViewModel(application: Application) : AndroidViewModel(application) {
    private val TAG = "SearchViewModel"
    private val sharedPreference = PreferenceManager.getDefaultSharedPreferences(application)
    private val appId = AppConstants.appId
    private val publicKey = sharedPreference.getString("publicKey", "")
    private val appUserId = sharedPreference.getString("app_user_id", "")
    private val deviceToken = sharedPreference.getString("app_user_id", "")


    fun getLibraryData(): LiveData<Resource<MessageData>> {
        // The two literals differ, so this comparison is false and the libraryListV3 URL is used.
        val url = if ("https://www.portal.example/school/".equals(
                "https://board.portal.example/",
                ignoreCase = true
            )
        ) {
            "https://www.portal.example/school/userControlJson/libraryList"
        } else {
            "https://www.portal.example/school/userControlJson/libraryListV3"
        }
        // Each call returns its own LiveData, so every observer gets a separate request.
        val mBookData: MutableLiveData<Resource<MessageData>> = MutableLiveData()
        mBookData.value = Resource.Loading()

        // viewModelScope runs on the main thread, so setting value here is allowed, and the
        // request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // This stays null unless the request succeeds or the cache is read.
            var result: MessageData? = null
            try {
                val response = RetrofitInstance.apis.getLibrary(publicKey, url, appId, appUserId, deviceToken)
                Log.d(TAG, "getLibraryData: $response")
                if (response.isSuccessful) {
                    result = response.body()?.message
                    Log.d(TAG, "libraryList: ${response.body()}")

                    // The cache is overwritten only on success, so the offline fallback holds the
                    // latest good list.
                    sharedPreference.edit()
                        .putString("library", parseObjectToJson(response.body()?.message)).apply()
                }
            } catch (e: Exception) {
                // Offline: fall back to the last cached library list
                if (e.message?.contains("Unable to resolve host", true) == true) {
                    // If nothing was cached, getString returns null and Gson yields null, which
                    // leads to Error.
                    result = parseJsonStringToObject(sharedPreference.getString("library", null))
                }
                Log.d(TAG, "exception: ${e.message}")
            }
            // A failed response, a null body, any other exception, or an empty cache all end here
            // as Error("no data").
            if (result == null) {
                mBookData.value = Resource.Error("no data")
            } else
                mBookData.value = Resource.Success(result)
        }
        return mBookData
    }

    private fun parseJsonStringToObject(jsonString: String?): MessageData? {
        return Gson().fromJson(jsonString, MessageData::class.java)
    }

    private fun parseObjectToJson(libraryList: MessageData?): String {
        return Gson().toJson(libraryList)
    }

}
