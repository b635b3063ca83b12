/*
 * A vertical or horizontal LinearLayoutManager for the landing deals list that reacts to each
 * completed layout pass. It compares the visible range with first and last positions stored on the
 * fragment. When that range has moved, it reloads carousel section titles through the fragment's
 * DealsViewModel, then clears the stored range.
 */
package com.zalvomex.moola.ui.fragments.landing

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import timber.log.Timber

class LandingLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, private val fragment: MarketplaceFragment) :
        LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // An IndexOutOfBoundsException from the base layout is logged and swallowed, so that
        // layout pass stops early instead of crashing the app.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Timber.e("IndexOutOfBoundsException")
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // The positions are read after super.onLayoutCompleted, so they reflect the layout that
        // just finished.
        val firstVisiblePosition = (fragment.requireView().findViewById<RecyclerView>(R.id.rc_landing_deals)
                .layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisiblePosition = (fragment.requireView().findViewById<RecyclerView>(R.id.rc_landing_deals)
                .layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        //Check whether the visible range differs from the stored one
        val isNewPosition = (fragment.mFirstVisiblePosition >= 0 && fragment.mLastVisiblePosition > 0
                && (firstVisiblePosition != fragment.mFirstVisiblePosition || lastVisiblePosition != fragment.mLastVisiblePosition))
        if (isNewPosition) {
            fragment.dealsViewModel.loadCaroselSectionTitlesFromLocal()
            fragment.mOkToResetFirstLast = true
        }
        // Resetting both values to -1 makes later passes compare as not new until positions are
        // stored on the fragment again.
        if (fragment.mOkToResetFirstLast) {
            fragment.mFirstVisiblePosition = -1
            fragment.mLastVisiblePosition = -1
            fragment.mOkToResetFirstLast = false
        }
    }

}
