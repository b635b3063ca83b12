/*
 * Binds the "other deals in this category" section from the parent adapter's
 * otherDealsInCategoryData. When that group is null or has no filtered deals, the container card
 * is hidden. Otherwise the card is shown with a category-named, restyled title and a two-column
 * grid of those deals. Requests to open the merchant deals page are forwarded from
 * OtherDealsAdapter to this holder's onGoToMerchantDealsPage callback.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemMerchantFacevalueViewBinding
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.model.LandingDealsCardViewData
import android.widget.TextView

class IndividualMerchantDealOtherDealRecyclerViewVH(val binding: ItemMerchantFacevalueViewBinding) : RecyclerView.ViewHolder(
    binding.root
) {

    var onGoToMerchantDealsPage: (id: Long, deal: Deal, redemptionType: String?) -> Unit = { _: Long, _: Deal, _: String? -> }
    /**
     * Built on first use. The forwarding lambda reads the holder's callback when invoked, so a
     * callback set later is still used.
     */
    private val otherDealsAdapter by lazy {
        OtherDealsAdapter().apply {
        onGoToMerchantDealsPage = { id: Long, deal: Deal, redemptionType: String?->
            this@IndividualMerchantDealOtherDealRecyclerViewVH.onGoToMerchantDealsPage.invoke(
                id,
                deal,
                redemptionType
            )
        }
        } }

    fun bind(parent:IndividualMerchantDealsAdapter){
        parent.otherDealsInCategoryData?.let {
            otherDealsGroup->
            if (!otherDealsGroup.filteredDeals.isNullOrEmpty()){
                val nested = itemView.findViewById<CardView>(R.id.merchant_facevalue_view_container)
                // Visibility is set in every branch because a recycled holder may still carry GONE
                // or VISIBLE from an earlier bind.
                nested.visibility = View.VISIBLE
                binding.setMerchantDealsDataWithText(
                    LandingDealsCardViewData(
                        itemView.context.getString(
                            R.string.other_deals_from_category,
                            parent.otherDealsInCategoryData?.getGroupName()
                        ),
                        null,
                        null
                    )
                )
                val merchantDealsTitle = itemView.findViewById<TextView>(R.id.tv_merchant_deals_title)
                // The title's size and color are set in code, overriding what the item layout
                // gives this title.
                merchantDealsTitle.textSize = 18f
                merchantDealsTitle.setTextColor(Color.parseColor("#1F2B4A"))
                val dealsHolder = itemView.findViewById<RecyclerView>(R.id.rc_merchant_deals_horizontal)
                dealsHolder.layoutManager = GridLayoutManager(dealsHolder.context, 2)
                // Passes the filtered deals together with the group name, which may be null.
                otherDealsAdapter.updateItemList(parent.otherDealsInCategoryData!!.filteredDeals,parent.otherDealsInCategoryData?.getGroupName()?: null)
                dealsHolder.adapter = otherDealsAdapter
            }else{
                val nested = itemView.findViewById<CardView>(R.id.merchant_facevalue_view_container)
                nested.visibility = View.GONE
            }
        } ?: run {
            val nested = itemView.findViewById<CardView>(R.id.merchant_facevalue_view_container)
            nested.visibility = View.GONE
        }
    }
}
