/*
 * An animation listener that sets the given view to View.GONE as soon as its animation ends, which
 * takes it out of both layout and touch handling; start and repeat do nothing.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.view.View
import android.view.animation.Animation

/**
 * Ends the tooltip's "away" animation: once it has shrunk out of sight the tooltip is hidden, so
 * it takes no taps until it is shown again.
 */
internal class TooltipAwayAnimationListener(private val tooltip: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        tooltip.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
