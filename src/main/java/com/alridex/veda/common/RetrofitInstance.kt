/*
 * Builds two Retrofit clients lazily on first access. Both share one OkHttpClient with its logging
 * interceptor and use a plain Gson converter against the same host.
 */
package com.alridex.veda.common

import com.google.gson.GsonBuilder
import com.alridex.veda.helper.nepali_calendar_helper.network.NepaliCalendarApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {
    private val loggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            // Only this later assignment takes effect, so full request and response bodies are
            // logged along with headers.
            level = HttpLoggingInterceptor.Level.BODY
            // keep the API key out of the logs
            redactHeader("Public-key")
        }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .build()

    val apis: APIs by lazy {
        val gson = GsonBuilder()
            .create()

        // Endpoint paths with a leading slash, such as "/api/student/...", resolve from the host
        // root and drop the base path segment. Paths without one, such as "awsVeda/getSignedUrl",
        // keep it.
        Retrofit.Builder()
            .baseUrl("https://www.app-host.example/school/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(APIs::class.java)
    }

    val nepaliCalendarApi: NepaliCalendarApi by lazy {
        val gson = GsonBuilder()
            .create()

        Retrofit.Builder()
            .baseUrl("https://www.app-host.example/school//")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(NepaliCalendarApi::class.java)
    }
}
