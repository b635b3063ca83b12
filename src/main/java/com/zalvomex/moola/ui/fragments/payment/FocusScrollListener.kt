/*
 * When a view using this listener gains focus, posts a ScrollToBottomTask to the fragment's
 * scroll_container. The fragment property is public so that task can reach the view.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.view.View

import androidx.core.widget.NestedScrollView

import com.zalvomex.moola.R

internal class FocusScrollListener(
    val fragment: SelectPaymentMethodFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.requireView().findViewById<NestedScrollView>(R.id.scroll_container)
                .post(ScrollToBottomTask(this))
        }
    }
}
