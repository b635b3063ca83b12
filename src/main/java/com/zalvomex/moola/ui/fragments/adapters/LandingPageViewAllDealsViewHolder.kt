/*
 * Holds the view-all-deals row: tapping its text calls onViewAllDealsClicked, which does nothing
 * until it is reassigned.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.R

class LandingPageViewAllDealsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var onViewAllDealsClicked: () -> Unit = {}

    fun bind() {
        // The listener is attached only after bind runs, and it reads the callback when the tap
        // happens.
        itemView.findViewById<TextView>(R.id.tv_view_all_deals).setOnClickListener {
            onViewAllDealsClicked()
        }
    }
}
