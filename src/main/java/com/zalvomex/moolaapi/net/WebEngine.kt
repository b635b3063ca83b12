/*
 * Supplies the networking behind the app's API clients: one shared OkHttpClient and a factory for
 * Retrofit instances that use it. The server override is read once, when this object is first
 * used, so the setting must be in place before anything touches WebEngine.
 */
package com.zalvomex.moolaapi.net

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the HTTP client and the Retrofit instances of Api and GooglePlacesApi.
 *
 * The setting MOOLA_SERVER (a system property `moola.server` or an environment variable, such as
 * `http://127.0.0.1:8089`) sends every request to that address instead, keeping its path; without
 * it the code's hosts are used as they are.
 */
object WebEngine {

    /**
     * The system property wins over the environment variable. HttpUrl.parse returns null for a
     * value it cannot parse, and then every request stays on its own host.
     */
    private val server: HttpUrl? =
        (System.getProperty("moola.server") ?: System.getenv("MOOLA_SERVER"))?.let { HttpUrl.parse(it) }

    /**
     * Built on first access and then shared, so Retrofit and Glide use the same client and the
     * same interceptor.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            // Swaps only the scheme, host and port, so a request keeps its path and query; a call
            // to /deals on any host goes to the override's host with /deals.
            server?.let { local ->
                addInterceptor { chain ->
                    val url = chain.request().url().newBuilder()
                        .scheme(local.scheme()).host(local.host()).port(local.port()).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
            }
        }.build()
    }

    /**
     * Retrofit throws unless baseUrl ends in '/'. Replies are parsed with a default Gson, and the
     * coroutine adapter lets API methods return Deferred.
     */
    fun getRetrofit(baseUrl: String, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
}
