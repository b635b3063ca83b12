/*
 * Hides the no-results layout and sets the vertical list and fast scroller according to fragment
 * state. It then lets the fragment process its navigation arguments.
 */
package com.zalvomex.moola.ui.fragments.search

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.reddit.indicatorfastscroll.FastScrollerView
import com.zalvomex.moola.R

internal class ShowResultsLayout(private val fragment: MarketplaceSearchFragment) : () -> Unit {
    override fun invoke() {
        // Without an argument, the vertical list and fast scroller are shown only in list mode. In
        // grid mode, their visibility is left as it was.
        if (!fragment.hasArgument) {
            fragment.requireView().findViewById<LinearLayout>(R.id.no_search_result_layout)?.visibility =
                View.GONE
            if (!fragment.currentShowGrid) {
                fragment.requireView()
                    .findViewById<RecyclerView>(R.id.rc_vertical_marketplace_search)?.visibility =
                    View.VISIBLE
                fragment.requireView()
                    .findViewById<FastScrollerView>(R.id.fastscroller)?.visibility =
                    View.VISIBLE
            }
        } else {
            // With an argument, all three views are hidden.
            fragment.requireView().findViewById<LinearLayout>(R.id.no_search_result_layout)?.visibility =
                View.GONE
            fragment.requireView()
                .findViewById<RecyclerView>(R.id.rc_vertical_marketplace_search)?.visibility =
                View.GONE
            fragment.requireView()
                .findViewById<FastScrollerView>(R.id.fastscroller)?.visibility =
                View.GONE
        }

        // This is called in both branches, after the visibilities are set.
        fragment.handleArgumentsFromNavigation()
    }
}
