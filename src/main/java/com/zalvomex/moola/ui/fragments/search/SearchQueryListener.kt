package com.zalvomex.moola.ui.fragments.search

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AppUtils
import kotlin.jvm.internal.Ref

class SearchQueryListener(
    private val searchView: SearchView,
    private val hasQueryText: Ref.BooleanRef,
    private val fragment: MarketplaceSearchFragment,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        AppUtils.showKeyboard(searchView.context, fragment.autoComplete, false)
        fragment.keywordSearchWithReturn(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Stores "has text", not "is empty"; FocusChangeListener reads this flag.
        hasQueryText.element = !newText.isNullOrEmpty()

        fragment.marketPlaceSearchAdapter.filter.filter(newText)

        // If the deals_grid_layout is visible, and the blockChange isn't active;
        // Switch screens.
        if (fragment.view!!.findViewById<LinearLayout>(R.id.rc_deals_grid_layout).isVisible
            && !fragment.blockChangeScreen
        ) fragment.changeSearchScreenDependingOnBoolean(false, false)

        // The block suppresses only one text change, so it is cleared after every call.
        fragment.blockChangeScreen = false

        // Restores the previous search state when the page was left
        // without the fragment being destroyed.
        if (fragment.leavePageButNotDestroyed) {
            // Merchant selections are skipped here; only a category or keyword selection restores
            // the overlay.
            fragment.currentMarketplaceSearchItem?.takeIf { !it.isMerchant() }?.apply {
                // If not a merchant, and like category or a single keyword has been selected,
                // Show the overlay with the selected keyword.
                fragment.changeSearchScreenDependingOnBoolean(!isMerchant())
                fragment.view!!.findViewById<TextView>(R.id.tv_sv_overlay).text = fragment.getString(
                    R.string.selected_category_or_keyword, name, type
                )
                // Hide the keyboard
                AppUtils.showKeyboard(fragment.requireContext(), fragment.autoComplete, false)
            }
            // Runs whether or not an item was selected, so the list or grid layout is always
            // restored before the flag is cleared.
            fragment.changeSearchListToGrid(fragment.currentShowGrid, false, newText, false)
            fragment.leavePageButNotDestroyed = false
        }

        return true
    }
}
