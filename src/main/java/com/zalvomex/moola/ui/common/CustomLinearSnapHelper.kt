/*
 * Snaps a RecyclerView to items and can also step it a fixed number of items on command.
 * snapToNext and snapToPrevious set a one-shot flag and fake a maximal fling, so the base helper
 * asks findTargetSnapPosition for a target. That method consumes the flag, steps from the last
 * snapped position and reports the result through onSnapped. changeSnapDirection flips which way
 * snapAccordingToDirection steps.
 */
package com.zalvomex.moola.ui.common

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class CustomLinearSnapHelper(
    val onSnapped: ((Int) -> Unit)? = null,
    val amountToSnap: Int
) : LinearSnapHelper() {
    private var snapToNext = false
    private var snapToPrevious = false
    var recyclerView: RecyclerView? = null
    var snappedPosition = 0
    val LEFT = false
    val RIGHT = true
    private var snapDirection = RIGHT

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // Attaching resets the tracked position to the first item.
        snappedPosition = 0
        this.recyclerView = recyclerView
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        snappedPosition = when {
            snapToNext -> {
                snapToNext = false
                // Capped at the last item, so with 5 items at position 3 and a step of 2 the
                // target is 4.
                min(max(0, (recyclerView?.adapter?.itemCount ?: 0) - 1), snappedPosition + amountToSnap)
            }
            snapToPrevious -> {
                snapToPrevious = false
                // Floored at 0, so at position 1 with a step of 2 the target is 0.
                max(0, snappedPosition - amountToSnap)
            }
            else -> {
                // With no step pending, the base class's normal fling target is used and
                // remembered.
                super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            }
        }

        onSnapped?.invoke(snappedPosition)
        return snappedPosition
    }

    fun snapToNext() {
        snapToNext = true
        onFling(Int.MAX_VALUE, Int.MAX_VALUE)
    }

    fun snapToPrevious() {
        snapToPrevious = true
        onFling(Int.MAX_VALUE, Int.MAX_VALUE)
    }

    fun snapAccordingToDirection() {
        if (snapDirection == RIGHT) {
            snapToNext()
        } else {
            snapToPrevious()
        }
    }

    fun changeSnapDirection() {
        snapDirection = !snapDirection
    }
}
