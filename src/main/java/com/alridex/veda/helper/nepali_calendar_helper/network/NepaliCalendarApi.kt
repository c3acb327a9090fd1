/*
 * Declares the Retrofit call that posts the app and user ids as form fields, with the public key
 * as a header, and returns the calendar response with its HTTP status.
 */
package com.alridex.veda.helper.nepali_calendar_helper.network

import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface NepaliCalendarApi {

    @FormUrlEncoded
    @POST("https://www.schoolportal.example/school/api/v1/calendar/nepaliCalendarMonthYearDate")
    suspend fun getNepaliCalendarMonthYearDate(
        @Header("Public-key") token:String?,
        @Field("app_id") appId: String,
        @Field("app_user_id") appUserId: String
    ): Response<NepaliCalendarDataResponse>
}
