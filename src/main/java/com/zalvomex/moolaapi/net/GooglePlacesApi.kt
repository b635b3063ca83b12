/*
 * Declares a Retrofit call to the Google Places nearby search. The companion builds one client
 * lazily, on first use of instance, and reuses it after that.
 */
package com.zalvomex.moolaapi.net

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

interface GooglePlacesApi {
    @GET("api/place/nearbysearch/json?&rankby=distance&sensor=true" +
            "&key=YOUR_GOOGLE_PLACES_API_KEY")
    /**
     * Results come back ranked by distance, and location goes into the query exactly as given.
     */
    fun getNearbyPlaces(@Query("keyword") keyword:String,
                        @Query("location") location:String): Deferred<PlaceResponse>

    companion object {
        private const val BASE_URL = "https://maps.googleapis.com/maps/"

        private val apiInst: GooglePlacesApi by lazy {
            WebEngine.getRetrofit(BASE_URL, WebEngine.okHttpClient)
                .create(GooglePlacesApi::class.java)
        }

        val instance get() = apiInst
    }
}
