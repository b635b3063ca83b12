/*
 * Handles taps on the search overlay by switching the fragment back to its general search screen.
 * When the overlay layout is already gone, it first clears the query.
 */
package com.zalvomex.moola.ui.fragments.search

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.isGone
import com.zalvomex.moola.R
import timber.log.Timber

class SearchOverlayClickListener(
    private val searchView: SearchView,
    private val fragment: MarketplaceSearchFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Switch from being in a selected keyword view, to general
        if (fragment.view!!.findViewById<RelativeLayout>(R.id.rl_sv_overlay).isGone) {
            // The false argument only replaces the text and does not submit it as a search.
            searchView.setQuery("", false)
            fragment.changeSearchScreenDependingOnBoolean(false)
        } else {
            fragment.changeSearchScreenDependingOnBoolean(false)
        }
        Timber.d("Test on Close")
    }
}
