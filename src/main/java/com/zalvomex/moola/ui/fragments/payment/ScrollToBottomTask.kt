/*
 * Smoothly scrolls the fragment's scroll_container to a y value equal to the container's own
 * bottom edge. FocusScrollListener posts it when a field gains focus.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.core.widget.NestedScrollView

import com.zalvomex.moola.R

internal class ScrollToBottomTask(
    private val listener: FocusScrollListener
) : Runnable {

    override fun run() {
        listener.fragment.requireView().findViewById<NestedScrollView>(R.id.scroll_container)
            .smoothScrollTo(0, listener.fragment.requireView().findViewById<NestedScrollView>(R.id.scroll_container).bottom)
    }
}
