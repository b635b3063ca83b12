/*
 * Sets the given RelativeLayout to GONE when run, so it takes no layout space.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.view.View
import android.widget.RelativeLayout

internal class HideLayoutRunnable(private val layout: RelativeLayout) : Runnable {
    override fun run() {
        layout.visibility = View.GONE
    }
}
