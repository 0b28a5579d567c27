/*
 * Builds the ApiService client from a lenient Gson converter, an RxJava2 call adapter and an
 * OkHttp client with two-minute read and write timeouts.
 */
package com.telvavio.app.network

import com.telvavio.app.utils.contants.ApiConstants.baseUrl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHelper {
    private lateinit var apiService: ApiService

    /**
     * Each call rebuilds every object and overwrites apiService, so returned instances are not
     * shared.
     */
    fun getApiService(): ApiService {
        val gson: Gson = GsonBuilder()
            .setLenient()
            .create()
        val okhttpClient = OkHttpClient.Builder()
            .readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES)
            .build()
        val retrofit: Retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(System.getProperty("jobportal.baseUrl") ?: baseUrl)
            .client(okhttpClient)
            .build()
        apiService = retrofit.create(ApiService::class.java)

        return apiService
    }
}
