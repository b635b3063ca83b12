/*
 * LinearLayoutManager whose smooth scrolls end with the target item centred in the RecyclerView
 * and decelerate more slowly. Each smoothScrollToPosition call builds a fresh CenterSmoothScroller
 * and hands it to startSmoothScroll.
 */
package com.zalvomex.moola.ui.common

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.ceil

class CenterLayoutManager : LinearLayoutManager {

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the offset that moves the view's centre onto the box's centre and ignores
            // snapPreference; for example, box 0..1000 and view 100..300 give 500 - 200 = 300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        // Four times slower than the default deceleration
        override fun calculateTimeForDeceleration(dx: Int): Int {
            return ceil(calculateTimeForScrolling(dx) / 0.3356).toInt() * 4
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    /**
     * This four-argument form matches the constructor used when the manager is declared in XML.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        // The target must be set before startSmoothScroll, which uses it to locate the view to
        // centre.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
