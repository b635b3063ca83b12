/*
 * Adds a switch that blocks user dragging to the material bottom sheet behaviour. After
 * setAllowUserDragging(false), touch interception, touch handling and the start of nested
 * scrolling all return false without calling the base class, so the sheet ignores drags. While the
 * switch is on, which is the default, each call passes straight through.
 */
package com.zalvomex.moola.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class CustomBottomSheetBehavior<V : View?>: BottomSheetBehavior<V> {

    constructor(): super()
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    private var mAllowUserDragging = true
    var OnTouchEvent = { _: MotionEvent ->

    }

    fun setAllowUserDragging(allowUserDragging: Boolean) {
        mAllowUserDragging = allowUserDragging
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V & Any,
        event: MotionEvent
    ): Boolean {
        return if (!mAllowUserDragging) {
            false
        } else {
            super.onInterceptTouchEvent(parent, child, event)
        }
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V & Any,
        event: MotionEvent
    ): Boolean {
        return if (!mAllowUserDragging) {
            false
        } else {
            super.onTouchEvent(parent, child, event)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V & Any,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Refusing nested scrolls here stops a scrolling child from dragging the sheet.
        return if (!mAllowUserDragging) {
            false
        } else {
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        }
    }
}
