/*
 * Presents a two-way region choice, Canada or outside Canada, and stores it in
 * Prefs.userSelectCountryRegion. The current region is the stored choice, or the network country
 * when nothing is stored yet. It is shown by tinting one row and showing its check icon. Each tap
 * saves the new code, redraws both rows, and then sets ActiveSession flags so that the marketplace
 * and its deals are rebuilt for the new region.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moolaapi.model.Prefs
import java.util.Locale

class SelectRegionFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_country_region, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView()
        setOnClickListener()
    }

    private fun updateView() {
        // Both rows are reset first so that only one row stays highlighted after a change.
        clearView()
        // A stored choice takes priority over the network country. Locale upper-cases the country,
        // so a value such as "ca" becomes "CA" and matches Locale.CANADA.
        val countryIso = Prefs.userSelectCountryRegion ?: AppUtils.getNetworkCountryIso(requireContext())
        val locale = Locale("", countryIso)
        if (locale.country == Locale.CANADA.country) {
            requireView().findViewById<TextView>(R.id.tv_region_canada).setTextColor(requireContext().getColor(R.color.moolaPurple))
            requireView().findViewById<ImageView>(R.id.im_check_region_canada).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_region_non_canada).setTextColor(requireContext().getColor(R.color.moolaPurple))
            requireView().findViewById<ImageView>(R.id.im_check_region_non_canada).visibility = View.VISIBLE
        }
    }

    private fun clearView() {
        requireView().findViewById<TextView>(R.id.tv_region_canada).setTextColor(requireContext().getColor(R.color.moolaTextColorBlack))
        // INVISIBLE rather than GONE keeps the space of the check icon, so the rows do not shift
        // when the selection moves.
        requireView().findViewById<ImageView>(R.id.im_check_region_canada).visibility = View.INVISIBLE

        requireView().findViewById<TextView>(R.id.tv_region_non_canada).setTextColor(requireContext().getColor(R.color.moolaTextColorBlack))
        requireView().findViewById<ImageView>(R.id.im_check_region_non_canada).visibility = View.INVISIBLE
    }

    private fun setOnClickListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_region_canada)
            .setOnClickListener {
                Prefs.userSelectCountryRegion = Locale.CANADA.country
                updateView()
                forceUpdateMarketplace()
            }
        requireView().findViewById<LinearLayout>(R.id.ll_region_non_canada).setOnClickListener {
            // This row stores the network country in upper case. If that country is Canada ("ca"
            // becomes "CA"), "US" is stored instead, so that updateView still resolves the choice
            // to outside Canada.
            var noniso = AppUtils.getNetworkCountryIso(requireContext())!!.toUpperCase(Locale.getDefault())
            if (noniso == Locale.CANADA.country) noniso = Locale.US.country
            Prefs.userSelectCountryRegion = noniso
            updateView()
            forceUpdateMarketplace()
        }
    }

    private fun forceUpdateMarketplace() {
        // Only flags are changed here. Nothing is reloaded directly, and the marketplace is
        // treated as uninitialized until other code acts on these flags.
        ActiveSession.marketplaceInitialized = false
        ActiveSession.needToReloadDeals = true
    }
}
