package com.zalvomex.moola.ui.fragments.payment

/**
 * What the buttons revealed by a [SwipeController] do; each gets the adapter position of the row.
 */
abstract class SwipeControllerActions {

    /** The button on the left, revealed by swiping the row to the right. */
    open fun onLeftClicked(position: Int) {}

    /** The button on the right, revealed by swiping the row to the left. */
    open fun onRightClicked(position: Int) {}
}
