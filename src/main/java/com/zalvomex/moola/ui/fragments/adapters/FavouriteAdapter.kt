/*
 * Lists favourited deals using the search-row holder. It reloads them from DealsBox whenever the
 * observed deal list emits, and forwards row clicks to its own callbacks.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemDealsForSearchBinding
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.DealsBox

class FavouriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<Deal>?> {

    var listOfDeals: List<Deal> = DealsBox.getDealsByFavouritedList()
    var onDataFiltered: (Int) -> Unit = {}
    var onMerchantClickedAdapter: (Long) -> Unit = {}
    var onFavouriteClickedAdapter: (Long) -> Unit = {}

    /**
     * The contents of the emitted list are ignored: any non-null emission triggers a full reload
     * and a count report, and a null emission changes nothing.
     */
    override fun onChanged(t: List<Deal>?) {
        t?.let {
            listOfDeals = DealsBox.getDealsByFavouritedList()
            onDataFiltered(listOfDeals.size)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemDealsForSearchBinding.inflate(LayoutInflater.from(parent.context))
        return DealsForSearchViewHolder(binding).apply {
            // These lambdas read the adapter's callbacks at click time, so callbacks assigned
            // after the holders exist still take effect.
            this.onMerchantClickedVH = {
                onMerchantClickedAdapter(it)
            }
            this.onFavouriteClickedVH = {
                onFavouriteClickedAdapter(it)
            }
        }
    }

    override fun getItemCount() = listOfDeals.size

    /**
     * The cast holds because onCreateViewHolder only creates this type; showDistance is left
     * false, so the distance stays hidden.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DealsForSearchViewHolder).bind(listOfDeals[position])
    }
}
