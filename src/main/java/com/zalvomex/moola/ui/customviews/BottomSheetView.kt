/*
 * A vertical LinearLayout that inflates wallet_bottom_sheet into itself when it is built. With
 * @JvmOverloads, both XML inflation and code can use the shorter constructors.
 */
package com.zalvomex.moola.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalvomex.moola.R

class BottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    init {
        // With attachToRoot set to true, the inflated views become children of this layout.
        LayoutInflater.from(context).inflate(R.layout.wallet_bottom_sheet, this, true)

        this.orientation = VERTICAL
    }


}
