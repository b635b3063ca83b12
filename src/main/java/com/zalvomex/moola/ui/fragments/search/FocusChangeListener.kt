package com.zalvomex.moola.ui.fragments.search

import android.view.View
import com.reddit.indicatorfastscroll.FastScrollerView
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.AppUtils
import kotlin.jvm.internal.Ref

/**
 * The shared hasQueryText flag is true when the query has text, and is written by
 * SearchQueryListener.
 */
class FocusChangeListener(
    private val hasQueryText: Ref.BooleanRef,
    private val fragment: MarketplaceSearchFragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.view!!.findViewById<FastScrollerView>(R.id.fastscroller).visibility = View.GONE
            AppUtils.showKeyboard(fragment.requireContext(), fragment.autoComplete, true)
        } else {
            // The fast scroller is shown again on focus loss only while the query is empty.
            if (!hasQueryText.element) {
                fragment.view!!.findViewById<FastScrollerView>(R.id.fastscroller).visibility = View.VISIBLE
            }
        }
    }
}
