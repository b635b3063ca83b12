/*
 * Click listener whose onClick ignores every click.
 */
package com.zalvomex.moola.ui.fragments.search

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // No-Op
    }

}
