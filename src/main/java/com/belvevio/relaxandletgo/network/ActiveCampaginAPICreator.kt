package com.belvevio.relaxandletgo.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit for the ActiveCampaign API. Every request carries the account's Api-Token header.
 */
object ActiveCampaginAPICreator {

    /**
     * Account URL and API token are settings (system properties "activecampaign.url" and
     * "activecampaign.token"), read once when this object is first used. The URL must end with "/".
     */
    private val baseUrl: String = System.getProperty("activecampaign.url", "https://activecampaign.example/api/3/")
    private val apiToken: String = System.getProperty("activecampaign.token", "")

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Api-Token", apiToken).build())
        }
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
