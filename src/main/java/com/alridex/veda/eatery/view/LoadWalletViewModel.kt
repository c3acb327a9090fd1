/*
 * Loads bank details for the wallet screen as soon as the view model is created and exposes them
 * as a state flow. Later it uploads the chosen payment document and submits it with an amount. The
 * amount and image URI are written by a fragment that shares this view model, so
 * submitPaymentDocument relies on both being set first. Each submission returns its own new flow,
 * which starts in Loading and ends in Success or Error.
 */
package com.alridex.veda.eatery.view

import android.app.Application
import android.net.Uri
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.common.Resource
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.common.UriUtil
import com.alridex.veda.common.aws.UploadFileToAWS
import com.alridex.veda.eatery.data.model.BankDetailDto
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class LoadWalletViewModel(private val application: Application) :
    AndroidViewModel(application) {

    private val sharedPreference =
        PreferenceManager.getDefaultSharedPreferences(application)

    private val appId = AppConstants.appId
    /**
     * Both values are read once at construction with an empty-string default, so later preference
     * changes are not picked up by this instance.
     */
    private val publicKey = sharedPreference.getString("publicKey", "")
    private val appUserId = sharedPreference.getString("app_user_id", "")

    /**
     * Starts as Loading so observers show a loading state before the first request completes.
     */
    private val _bankDetailResource = MutableStateFlow<Resource<BankDetailDto>>(Resource.Loading())
    val bankDetailResource: StateFlow<Resource<BankDetailDto>> = _bankDetailResource

    var addedAmount: String? = null
    var addedImageUri: Uri? = null


    init {
        getBankDetail()
    }

    private fun getBankDetail() {
        _bankDetailResource.value = Resource.Loading()
        viewModelScope.launch {
            try {
                val response =
                    RetrofitInstance.apis.getBankDetail(appId, appUserId, publicKey)
                // A successful HTTP status with a null body is still reported as an error.
                if (response.isSuccessful && response.body() != null) {
                    _bankDetailResource.value = Resource.Success(response.body()!!)
                } else {
                    _bankDetailResource.value = Resource.Error("Something went wrong")
                }

            } catch (e: Exception) {
                // Network or parsing failures become Error with the exception's message, or a
                // generic text when it has none.
                _bankDetailResource.value =
                    Resource.Error(e.localizedMessage ?: "Something went wrong")
            }
        }
    }

    /**
     * Returns at most one file. The list is empty when no URI is chosen or the file cannot be
     * created. A PDF is added unchanged, and any other file is replaced by its compressed image.
     */
    fun getFileList(): List<File> {
        val compressed = mutableListOf<File>()

        addedImageUri?.let {
            val file = UriUtil.createFile(application, it)

            file?.let {file->
                if (file.extension == "pdf") {
                    compressed.add(file)
                } else {
                    compressed.add(UriUtil.compressImage(application, file))
                }
            }
        }

        return compressed
    }

    fun submitPaymentDocument(): StateFlow<Resource<String>> {
        val resourceData = MutableStateFlow<Resource<String>>(Resource.Loading())

        viewModelScope.launch {
            try {
                val s3 = UploadFileToAWS()
                val file = s3.uploadFiles(
                    appDirName = "eatery",
                    files = getFileList(),
                    publicKey = publicKey!!,
                    appId = appId,
                    appUserId = appUserId!!
                )

                Log.d("SUBMIT_PAYMENT", "file: $file")

                // Only the first uploaded result is sent. A missing amount or an empty upload
                // result throws here, and the catch turns that into an Error.
                val response = RetrofitInstance.apis.submitPaymentDocument(
                    appId = appId,
                    appUserId = appUserId,
                    amount = addedAmount!!,
                    images = file.first().toString(),
                    key = publicKey
                )
                if (response.isSuccessful && response.body() != null) {
                    val result = response.body()!!
                    Log.d("SUBMIT_PAYMENT", "submitPaymentDocument: ${result.message}")
                    resourceData.value = Resource.Success(result.message.orEmpty())
                } else {
                    resourceData.value = Resource.Error("something went wrong")
                }
            } catch (e: Exception) {
                resourceData.value =
                    Resource.Error(e.localizedMessage ?: "something went wrong")
            }
        }
        // Returned at once while the coroutine is still running, so callers must collect it to see
        // the outcome.
        return resourceData
    }
}
