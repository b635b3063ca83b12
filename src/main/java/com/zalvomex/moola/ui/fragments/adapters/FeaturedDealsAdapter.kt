/*
 * Shows the deals of one category, mixed with campaigns, as an endlessly repeating list. Each read
 * of listOfDeals rebuilds the mixed list from DealsBox. A non-empty list is reported as
 * Int.MAX_VALUE items, and each adapter position is folded back into the real list with a modulo.
 * Holders created here forward their clicks to the adapter's own listener properties.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemLandingCampaignBinding
import com.zalvomex.moola.databinding.ItemLandingFeaturedDealsBinding
import com.zalvomex.moolaapi.database.Campaigns
import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.DealsBox

class FeaturedDealsAdapter(val categories: Categories) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with a merchant id and its deal when a featured deal is tapped. Holders read this
     * property when the click happens, so reassigning it later still reaches holders that already
     * exist.
     */
    var onGoToMerchantDealsPage: OnDealsSelected = { _, _ ->
        /* No-op until a listener is set. */
    }

    var onCampaignsClicked: OnCampaignSelected = {
        /* No-op until a listener is set. */
    }

    private val TYPE_FEATURED = 1
    private val TYPE_CAMPAIGN = 2

    /**
     * Rebuilt on every read, so each access queries DealsBox again. Campaigns are inserted in the
     * order they are returned, and each insertion shifts the items after it: with four deals and
     * campaigns at positions 1 then 0, the first campaign ends at index 2.
     */
    val listOfDeals: List<Any>
        get() {
            val dealsAndCampaigns: ArrayList<Any> = arrayListOf()
            dealsAndCampaigns.addAll(DealsBox.getDealsByCategory(categories))

            // add campaigns at their configured positions
            val alistCampaigns = DealsBox.getAllCampaigns()
            if(alistCampaigns.isNotEmpty()) {
                // Each campaign is inserted at its own position, or at the front when that is
                // null, or at the end when the list is shorter (the old row while the region reloads).
                alistCampaigns.forEach { campaign ->
                    dealsAndCampaigns.add(minOf(campaign.position?:0, dealsAndCampaigns.size) ,campaign)
                }
            }
            return dealsAndCampaigns
        }

    /**
     * With 6 items, position 13 maps to 13 % 6 = 1. The modulo is skipped for an empty list to
     * avoid dividing by zero.
     */
    override fun getItemViewType(position: Int): Int {
        val newPosition = if (listOfDeals.isNotEmpty()) {
            position % listOfDeals.count()
        } else position
        return if(listOfDeals[newPosition] is Campaigns) TYPE_CAMPAIGN else TYPE_FEATURED
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the two constants falls back to a featured-deal holder.
        when(viewType) {
            TYPE_CAMPAIGN -> {
                return CampaignsViewHolder(
                    ItemLandingCampaignBinding.inflate(inflater)
                ).apply {
                    onCampaignsClicked = {
                        this@FeaturedDealsAdapter.onCampaignsClicked(it)
                    }
                }
            }

            TYPE_FEATURED -> {
                return FeaturedDealsViewHolder(
                    ItemLandingFeaturedDealsBinding.inflate(inflater)
                ).apply {
                    onGoToMerchantDealsPage = { merchantId, deal ->
                        this@FeaturedDealsAdapter.onGoToMerchantDealsPage(merchantId, deal)
                    }
                }
            }

            else -> return FeaturedDealsViewHolder(
                ItemLandingFeaturedDealsBinding.inflate(inflater)
            ).apply {
                onGoToMerchantDealsPage = { merchantId, deal ->
                    this@FeaturedDealsAdapter.onGoToMerchantDealsPage(merchantId, deal)
                }
            }
        }
    }

    /**
     * Reports Int.MAX_VALUE when there is anything to show, so scrolling never reaches an end;
     * otherwise the count is zero.
     */
    override fun getItemCount() = if (listOfDeals.isNotEmpty()) Int.MAX_VALUE else listOfDeals.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val newPosition = if (listOfDeals.isNotEmpty()) {
            // only do that if there is an entry in the list
            position % listOfDeals.count()
        } else position

        // The casts rely on getItemViewType having chosen the holder from the same wrapped index,
        // so a Campaigns item always reaches a CampaignsViewHolder.
        if(holder is CampaignsViewHolder) {
            val itemCampaign = listOfDeals[newPosition]
            holder.bind(itemCampaign as Campaigns)
        } else {
            val itemCampaign = listOfDeals[newPosition]
            (holder as FeaturedDealsViewHolder).apply {
                bind(itemCampaign as Deal)
            }
        }
    }
}
