/*
 * Loads the active student club list from the server and exposes it as two StateFlows: uiState for
 * loading, success or error, and clubLists for the parsed clubs. Credentials and device data are
 * read once from default shared preferences when the view model is built, and init starts the
 * first fetch. getClubLists sets Loading, calls the API in viewModelScope, turns the body back
 * into JSON with Gson and walks it into Club objects. clubLists is only replaced on success, so an
 * error leaves the previous list in place.
 */
package com.alridex.veda.student_club_refactor.view

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.alridex.veda.Constants.AppConstants
import com.alridex.veda.common.RetrofitInstance
import com.alridex.veda.common.Resource
import com.alridex.veda.student_club_refactor.data.Club
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class StudentClubViewModel(application:Application):AndroidViewModel(application){

    /**
     * These values are read once at construction, so later preference changes are not seen by this
     * instance.
     */
    private val sharedPreference = PreferenceManager.getDefaultSharedPreferences(application)
    private val appId = AppConstants.appId
    private val publicKey = sharedPreference.getString("publicKey", "")
    private val appUserId = sharedPreference.getString("app_user_id", "")
    private val userName = sharedPreference.getString("userName", "")
    private val deviceToken = sharedPreference.getString("device_token", "")

    /**
     * Starts as Loading so observers show progress before the first fetch finishes.
     */
    private val _uiState= MutableStateFlow<Resource<Boolean>>(Resource.Loading())
    val uiState: StateFlow<Resource<Boolean>> = _uiState


    private val _clubLists = MutableStateFlow<List<Club>>(emptyList())
    val clubLists: StateFlow<List<Club>> = _clubLists


    init {
        getClubLists()
    }

    fun getClubLists(){
        _uiState.value= Resource.Loading()
        // The host check compares two fixed strings that differ, so the V2 URL is the one chosen.
        val url: String = if ("https://www.portal.example/school/".equals("https://board.portal.example/", ignoreCase = true)) {
            "https://www.portal.example/school/userControlJson/getActiveStudentClubList"
        } else {
            "https://www.portal.example/school/userControlJson/getActiveStudentClubListV2"
        }
        viewModelScope.launch {
            try {
                val response= RetrofitInstance.apis.getStudentClubLists(publicKey, url,appId,appUserId,deviceToken)
                if (response.isSuccessful && response.body() != null){
                    // The body is serialised back to JSON text so that org.json can read it field
                    // by field, whatever type the API call declares.
                    val jsonString= Gson().toJson(response.body())
                    val jsonObject = JSONObject(jsonString)

                    // A successful HTTP response with no "status" field leaves uiState unchanged,
                    // so it stays Loading.
                    if (jsonObject.has("status")) {
                        val status = jsonObject.getString("status")
                        // status is compared as text, so a JSON boolean true and the string "true"
                        // both match.
                        if (status == "true") {
                            // A "login" key in a true-status response is treated as an
                            // unauthorized session, and no clubs are parsed.
                            if (jsonObject.has("login")) {
                                _uiState.value = Resource.Error("Unauthorized Login")

                            } else {
                                val clubs = ArrayList<Club>()
                                val array=jsonObject.getJSONArray("data")
                                // A missing required key or wrong type throws JSONException, which
                                // the catch below turns into an Error without publishing a partial
                                // list.
                                for (i in 0 until array.length()){
                                    val mainObject=array.getJSONObject(i)
                                    val clubId=mainObject.getString("student_club_detail_id")
                                    val clubName=mainObject.getString("title")
                                    val clubDetail=mainObject.getString("description")
                                    val formedYear=mainObject.getString("formation_year")
                                    // profile_image is optional; an empty string makes the adapter
                                    // clear the photo instead of loading one.
                                    val clubPhoto=if (mainObject.has("profile_image")){
                                        mainObject.getString("profile_image")
                                    }else{
                                        ""
                                    }
                                    // member_count must be numeric: for example, 12 or "12" both
                                    // become the text "12".
                                    val totalMembers=mainObject.getInt("member_count").toString()
                                    val jsonArray=mainObject.getJSONArray("access")
                                    val list=ArrayList<String>()
                                    for (j in 0 until jsonArray.length()){
                                        list.add(jsonArray.getString(j))
                                    }
                                    val obj=Club(
                                        clubId = clubId,
                                        clubName=clubName,
                                        clubDetail=clubDetail,
                                        formedYear=formedYear,
                                        clubPhoto=clubPhoto,
                                        totalMembers=totalMembers,
                                        access = list
                                    )
                                    clubs.add(obj)
                                }
                                // The list is published before Success, so an observer reacting to
                                // Success reads the new clubs.
                                _clubLists.value=clubs
                                _uiState.value = Resource.Success(true)
                            }
                        } else {
                            // Any status other than "true" shows the server's "message" text as
                            // the error.
                            val message = jsonObject.getString("message") ?: "Something went Wrong"
                            _uiState.value = Resource.Error(message)
                        }
                    }
                }
                else{
                    _uiState.value=Resource.Error("Something went Wrong")
                }
            }catch (e:Exception){
                // Network failures and JSON parse errors both end here, and clubLists keeps its
                // last value.
                _uiState.value=Resource.Error(e.localizedMessage?:"Something went Wrong")
            }

        }
    }
}
