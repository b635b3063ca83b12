/*
 * Observes a list of deals and shows each one as a face-value item. Each non-null list replaces
 * the previous one wholesale. Holders forward regular and custom deal clicks to the adapter's two
 * callbacks, which are looked up when the click happens, so they can be assigned after holders
 * exist.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemMerchantDealsFacevalueBinding
import com.zalvomex.moolaapi.database.Deal

class CustomOrVariableMerchantDealsHorizontalRCAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<Deal>?> {
    private var listOfDealsToShow: List<Deal> = listOf()
    var onDealClicked: (Deal) -> Unit = {}
    var onCustomDealClicked: (Deal) -> Unit = {}

    /**
     * A null emission leaves the current deals shown.
     */
    override fun onChanged(t: List<Deal>?) {
        if (t != null) {
            listOfDealsToShow = t
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the inflater does not apply the root layout parameters
        // declared in the item XML.
        val binding =
            ItemMerchantDealsFacevalueBinding.inflate(LayoutInflater.from(parent.context))
        return CustomOrVariableMerchantDealsHorizontalVH(binding).apply {
            this.onDealClicked = { it ->
                this@CustomOrVariableMerchantDealsHorizontalRCAdapter.onDealClicked(
                    it
                )
            }
            this.onCustomDealClicked = { it ->
                this@CustomOrVariableMerchantDealsHorizontalRCAdapter.onCustomDealClicked(
                    it
                )
            }
        }
    }

    override fun getItemCount(): Int = listOfDealsToShow.size


    /**
     * Positions index straight into listOfDealsToShow, which must match the size getItemCount
     * reported.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CustomOrVariableMerchantDealsHorizontalVH).bind(listOfDealsToShow[position])
    }

}
