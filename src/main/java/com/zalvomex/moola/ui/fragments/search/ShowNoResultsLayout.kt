/*
 * Shows the no-results layout and hides the vertical search list and its fast scroller.
 */
package com.zalvomex.moola.ui.fragments.search

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.reddit.indicatorfastscroll.FastScrollerView
import com.zalvomex.moola.R

internal class ShowNoResultsLayout(private val fragment: MarketplaceSearchFragment) : () -> Unit {
    override fun invoke() {
        // requireView throws if the fragment has no view. A child that findViewById does not find
        // is skipped by the ?. call.
        fragment.requireView().findViewById<LinearLayout>(R.id.no_search_result_layout)?.visibility =
            View.VISIBLE
        fragment.requireView().findViewById<RecyclerView>(R.id.rc_vertical_marketplace_search)?.visibility =
            View.GONE
        fragment.requireView().findViewById<FastScrollerView>(R.id.fastscroller)?.visibility =
            View.GONE
    }
}
