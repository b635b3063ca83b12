/*
 * Puts the same bottom offset under every RecyclerView item, using a pixel spacing given to the
 * constructor.
 */
package com.zalvomex.moola.ui.fragments.marketplace

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [spacing] pixels of space below every item, so rows of a list or grid do not touch.
 */
class VerticalSpacingItemDecor(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // There is no position check, so the last item gets the gap too; left, top and right keep
        // the values the RecyclerView passed in.
        outRect.bottom = spacing
    }
}
