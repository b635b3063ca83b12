/*
 * Looks up places near a coordinate that match a text query, and publishes their full details
 * through LiveData. loadPlaces clears the shared suggestion list and fetches nearby results on an
 * IO coroutine. It then requests each result's details by id. The lazy listener adds the first
 * place of each detail response to the list and posts the list again. A query of "N/A", an empty
 * result or a failed call shows a toast instead.
 */
package com.zalvomex.moola.viewmodels

import android.app.Activity
import android.app.Application
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.libraries.places.compat.Place
import com.google.android.libraries.places.compat.PlaceBufferResponse
import com.google.android.libraries.places.compat.Places
import com.zalvomex.moola.R
import com.zalvomex.moolaapi.net.GooglePlacesApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class PlacesViewModel(val app: Application) : AndroidViewModel(app) {

    var places: MutableLiveData<List<Place>> = MutableLiveData()
    private val suggestions = mutableListOf<Place>()

    // Adds the first place of each lookup result to the suggestions and publishes them
    private val listener by lazy {
        OnCompleteListener<PlaceBufferResponse> {
            val response = if (it.isSuccessful) it.result else null
            // freeze takes a standalone copy of the place so that it remains usable after the
            // buffer is released on the next line.
            val item = response?.get(0)?.freeze()
            response?.release()
            item?.let {
                suggestions.add(item)
                // The same growing list instance is posted after each place resolves, so three ids
                // produce up to three posts, of sizes 1, 2 and 3.
                places.postValue(suggestions)
            }
        }
    }

    fun loadPlaces(activity: Activity, query: String, lat: Double, lng: Double, radius: Int) {
        suggestions.clear()
        if (query == "N/A") {
            Toast.makeText(app, activity.getString(R.string.online_only_toast), Toast.LENGTH_LONG).show()
            places.postValue(null)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The location is sent as one string: lat 40.0 and lng -3.5 become "40.0,
                    // -3.5".
                    val gplaces = GooglePlacesApi.instance.getNearbyPlaces(query, "$lat, $lng")
                    val result = gplaces.await()
                    Timber.d("$query --> ${result.results.count()} places found")

                    if (result.results.isEmpty()) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(app, activity.getString(R.string.not_nearby_toast, query), Toast.LENGTH_LONG).show()
                            places.postValue(null)
                        }
                    } else {
                        val client = Places.getGeoDataClient(activity)
                        for (gplace in result.results) {
                            // Each id lookup completes on its own through the shared listener, so
                            // the order in which places are added follows completion order.
                            client.getPlaceById(gplace.place_id).addOnCompleteListener(listener)
                        }
                    }
                } catch (ex: Exception) {
                    // Any exception from the fetch ends here, showing only a toast; places is not
                    // posted in this case.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(activity, activity.getString(R.string.need_internet_label), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
