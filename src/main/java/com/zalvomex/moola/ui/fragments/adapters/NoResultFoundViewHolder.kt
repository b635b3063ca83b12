/*
 * Shows or hides the no-results message in the deals list, based on the favourite flag, the
 * adapter's item count and a one-shot flag kept on the adapter.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R

class NoResultFoundViewHolder(
    private val view: View,
    private val adapter: DealsAdapter,
    private val favourite: Boolean
) : RecyclerView.ViewHolder(view) {

    fun bind() {
        view.findViewById<LinearLayout>(R.id.no_search_result_layout)
            .visibility = if (!favourite && adapter.itemCount <= 2) {
            // The flag is cleared as it is read, so with two items it hides the message once and
            // the next bind shows it.
            if (adapter.searchPageCurrentNull) {
                adapter.searchPageCurrentNull = false
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.GONE
        }
    }
}
