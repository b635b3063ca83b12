/*
 * Shows a row of indicator views, one per page, with at most one marked activated, and reports
 * taps by their index. putIndicators inflates and adds the views, then activates the first.
 */
package com.zalvomex.moola.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zalvomex.moola.R

class IndicatorGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onClicked: (Int) -> Unit = {}

    private val mIndicators = mutableListOf<View>()

    fun putIndicators(num: Int) {
        val inflater = LayoutInflater.from(context)
        repeat(num) { i ->
            mIndicators += inflater.inflate(R.layout.onboarding_indicator, this, false)
                    .apply {
                        // The callback is read at click time, so onClicked can be assigned after
                        // the indicators are created.
                        setOnClickListener { onClicked(i) }
                        isActivated = false
                        addView(this)
                    }
        }
        check(0)
    }

    fun check(index: Int) {
        for ((i, indicator) in mIndicators.withIndex()) {
            // An index outside the list, such as -1, leaves every indicator deactivated.
            indicator.isActivated = i == index
        }
    }
}
