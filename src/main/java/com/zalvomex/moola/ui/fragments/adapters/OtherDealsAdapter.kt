/*
 * Shows a list of deals, each in an OtherDealsViewHolder. A tapped deal is passed with its
 * merchant id and the adapter's category name to a listener set by the caller. Data arrives only
 * through updateItemList, which replaces the list and redraws every row.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemMerchantDealsOtherdealsBinding
import com.zalvomex.moolaapi.database.Deal

class OtherDealsAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listOfDeals: List<Deal> = ArrayList()
    var categoryName: String? = null

    //Custom LISTENERS
    var onGoToMerchantDealsPage: (Long, Deal, String?) -> Unit = { _, _, _ -> }

    fun updateItemList(itemList: List<Deal>?, categoryName: String?) {
        // Null input becomes an empty list, so getItemCount returns zero rather than failing.
        this.listOfDeals = itemList ?: ArrayList()
        this.categoryName = categoryName
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val binding = ItemMerchantDealsOtherdealsBinding.inflate(
            LayoutInflater.from(parent.context)
        )


        return OtherDealsViewHolder(binding).apply {

            // The holder's two-value callback forwards to the adapter's callback and adds
            // categoryName as read at tap time, so later updateItemList calls are followed.
            onGoToMerchantDealsPage = {
                merchantID, otherDeal ->
                onGoToMerchantDealsPage(
                    merchantID, otherDeal, categoryName
                )
            }
        }
    }

    override fun getItemCount() = listOfDeals.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OtherDealsViewHolder).bind(listOfDeals[position])
    }
}
