/*
 * Lists stores near the user for the search term passed in the name argument. The search starts in
 * onResume, and only when the term differs from loadedFor. Results come back through the view
 * model's places LiveData, and showPlaces rebuilds the rows from it each time. Each row opens a
 * geo search for that store's name and address.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.libraries.places.compat.Place
import com.zalvomex.moola.R
import com.zalvomex.moola.viewmodels.PlacesViewModel
import com.zalvomex.moolaapi.model.Prefs

/**
 * The "Locations" tab of a card: stores near the user for the merchant's location search term
 * (argument "name"; "N/A" marks an online-only merchant). Each row shows the store's name and
 * address; a tap opens it in the maps app.
 */
class LocationsFragment : Fragment() {

    private val placesViewModel: PlacesViewModel by lazy {
        // Scoped to this fragment, so loaded places survive a view rebuild but are not shared with
        // other cards.
        ViewModelProvider(this).get(PlacesViewModel::class.java)
    }

    // The term the current list was loaded for, so a tab switch does not search again.
    private var loadedFor: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_locations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so rows are drawn only while the view exists.
        placesViewModel.places.observe(viewLifecycleOwner, Observer { places -> showPlaces(places) })
    }

    override fun onResume() {
        super.onResume()
        // Without a search term, no search is made.
        val searchTerm = arguments?.getString("name") ?: return
        // Returning to the tab with the same term keeps the current list. A new term replaces it
        // once the results arrive.
        if (searchTerm != loadedFor) {
            loadedFor = searchTerm
            placesViewModel.loadPlaces(
                requireActivity(),
                searchTerm,
                Prefs.userLatitude.toDouble(),
                Prefs.userLongitude.toDouble(),
                RADIUS_METERS
            )
        }
    }

    private fun showPlaces(places: List<Place>?) {
        // Does nothing without a view. Each result replaces every earlier row, and null leaves the
        // list empty.
        val list = view?.findViewById<LinearLayout>(R.id.ll_places) ?: return
        list.removeAllViews()
        places?.forEach { place ->
            val row = layoutInflater.inflate(android.R.layout.simple_list_item_2, list, false)
            row.findViewById<TextView>(android.R.id.text1).text = place.name
            row.findViewById<TextView>(android.R.id.text2).text = place.address
            row.setOnClickListener {
                // The geo URI with 0,0 and q asks the maps app to search for the text. Encoding
                // keeps the commas and spaces intact.
                val query = Uri.encode("${place.name}, ${place.address}")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query")))
            }
            list.addView(row)
        }
    }

    companion object {
        /**
         * A search radius of 10 km.
         */
        private const val RADIUS_METERS = 10000
    }
}
