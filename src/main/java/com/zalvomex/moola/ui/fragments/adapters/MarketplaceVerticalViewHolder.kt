/*
 * Binds one marketplace search result into its data-binding layout and reports taps on it through
 * a callback that the owning adapter assigns; until then the callback does nothing.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemMarketplaceFoundBinding
import com.zalvomex.moola.viewmodels.MarketplaceSearchItem

class MarketplaceVerticalViewHolder(
    val binding: ItemMarketplaceFoundBinding
) : RecyclerView.ViewHolder(binding.root) {


    var onMarketplaceSearchItemClickedFromVH: (MarketplaceSearchItem) -> Unit = { }

    fun bind(aMarketplaceSearchItem: MarketplaceSearchItem) {

        //Setup Binding
        binding.apply {
            marketplaceSearchItem = aMarketplaceSearchItem
            // A new listener is made on each bind, so a recycled holder reports the item it shows
            // now.
            onclicklistener = View.OnClickListener {
                onMarketplaceSearchItemClickedFromVH(aMarketplaceSearchItem)
            }
        }

    }
}
