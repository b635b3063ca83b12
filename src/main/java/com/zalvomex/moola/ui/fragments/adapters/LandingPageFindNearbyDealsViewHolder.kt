/*
 * Landing-page row whose nearby-deals layout, when tapped, calls a callback set by the caller; by
 * default the callback does nothing.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.R

class LandingPageFindNearbyDealsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var onFindNearbyDealsClicked: (() -> Unit) = {}

    fun bind() {
        itemView.findViewById<LinearLayout>(R.id.tv_find_nearby_deals).setOnClickListener {
            onFindNearbyDealsClicked()
        }
    }

}
