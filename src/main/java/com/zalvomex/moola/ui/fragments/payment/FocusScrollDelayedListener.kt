/*
 * When the given text field gains focus, waits 200 ms and then smoothly scrolls the fragment's
 * scroll_container by a distance taken from its last child and the field.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.view.View
import android.widget.EditText

import androidx.core.widget.NestedScrollView

import com.zalvomex.moola.R

internal class FocusScrollDelayedListener(
    private val text: EditText,
    private val fragment: SelectPaymentMethodFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Losing focus does nothing. The view is looked up again inside the runnable, so
            // requireView throws if the fragment's view is gone by the time it runs.
            fragment.requireView().findViewById<NestedScrollView>(R.id.scroll_container)
                .postDelayed(
                    {
                        // Scroll by the offset between the last child's bottom and the text field
                        val bottom: Int = fragment.requireView()
                            .findViewById<NestedScrollView>(R.id.scroll_container)
                            .getChildAt(
                                fragment.requireView()
                                    .findViewById<NestedScrollView>(R.id.scroll_container).childCount - 1
                            ).bottom +
                            text.paddingBottom -
                            (text.scrollY + text.height)
                        // Example: a last-child bottom of 1200, padding of 16, scrollY of 0 and
                        // height of 100 give 1200 + 16 − 100, so it scrolls down 1116 pixels.
                        fragment.requireView().findViewById<NestedScrollView>(R.id.scroll_container)
                            .smoothScrollBy(0, bottom)
                    },
                    200
                )
        }
    }
}
