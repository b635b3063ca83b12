/*
 * Builds one landing-page card of deals for a single category group, held in a recycled
 * RecyclerView row. bind() takes its deal list either from the nearby-deals store or from the
 * category store, then inflates one row per deal into llDeals. Each row's click handler logs
 * analytics and then calls onGoToMerchantDealsPage. The three callback properties are meant to be
 * set by the owning adapter before bind runs. The card is hidden when there are no deals, and a
 * trailing "see all" card is added once there are four or more rows.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemDealsNearbyBinding
import com.zalvomex.moola.databinding.ItemLandingDealsCardviewBinding
import com.zalvomex.moola.databinding.ItemSeeAllDealsNearbyBinding
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.database.MoolaEventType
import com.zalvomex.moolaapi.database.OrganizationDataBox
import com.zalvomex.moolaapi.model.LandingDealsCardViewData

import timber.log.Timber

class RegularDealsListViewHolder(private val binding: ItemLandingDealsCardviewBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every callback defaults to a no-op lambda, so a click before the adapter assigns a handler
     * does nothing.
     */
    var onGoToMerchantDealsPage: (merchantId : Long, categoryName: String?) -> Unit = { _, _ -> }
    var onSeeAllClicked: (categoryName: String?) -> Unit = { }
    var onSeeAllCardClicked: (categoryName: String?) -> Unit = { }
    fun bind(dealsData: LandingDealsCardViewData) {
        binding.landingDealsCardViewData = dealsData
        // The header click reports the group's enum, not its display text, which the merchant
        // callback receives instead.
        binding.clickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                Timber.d("see all clicked")
                onSeeAllClicked(dealsData.getGroupEnum())
            }
        }
        val categoriesBox = dealsData.groupByCategories
        var deals: List<Deal>
        // The literal "Deals Near You" is the only group that reads from the nearby list; every
        // other group queries by its category.
        if (categoriesBox?.enumValue == "Deals Near You") {
            deals = DealsBox.getDealsByNearByList()
            // Nearby deals are capped at 20 items
            if (deals.size > 20) {
                deals = deals.subList(0, 20)
            }
        } else {
            deals = DealsBox.getDealsByCategory(categoriesBox)
        }

        // Rows are cleared first because the holder is reused; without this, rows from a
        // previously bound category would pile up in the card.
        binding.llDeals.removeAllViews()
        if (deals.isNotEmpty()) {
            val inflater = LayoutInflater.from(itemView.context)
            for (deal in deals) {
                val dealBinding = ItemDealsNearbyBinding.inflate(inflater)
                dealBinding.deal = deal
                dealBinding.clickListener = object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // A deal with no merchant or merchant id gives a dead row: no analytics
                        // and no navigation.
                        deal.merchant?.id?.let { id ->
                            GoogleAnalytics.logDealClicks(
                                deal,
                                false,
                                categoriesBox?.text ?: ""
                            )
                            GoogleAnalytics.logLandingPageDealClicked(
                                deal,
                                categoriesBox?.text ?: ""
                            )
                            // Only category cards store a deal_tapped event with the category
                            // enum; taps on nearby deals skip this step.
                            if (categoriesBox?.enumValue != "Deals Near You") {
                                OrganizationDataBox.putOrganizationDataIntoObjectBox(
                                    MoolaEventType.deal_tapped.name, id,
                                    categoriesBox?.enumValue ?: ""
                                )
                            }

                            onGoToMerchantDealsPage(id, categoriesBox?.text)
                            GoogleAnalytics.logClickMerchantCardsMarketplace(
                                false, dealsData.getGroupName(),
                                deal.merchant?.name ?: ""
                            )
                            GoogleAnalytics.log(EventType.click_nearby_merchant_card_marketplace)
                        }
                    }

                }
                binding.llDeals.addView(dealBinding.root)

                // The merchant is attached to the row after it is added to the layout, and only if
                // the lookup by id finds one; otherwise the row's merchant stays unset.
                deal.merchant?.id?.let { id ->
                    val merchantBox = MerchantBox.getMerchantFromID(id)
                    merchantBox?.let { merchant ->
                        dealBinding.merchant = merchant
                    }
                }

            }
            if (binding.llDeals.childCount > 0) {
                binding.root.visibility = View.VISIBLE
                // At this point childCount equals the number of deals, so 3 deals give no "see
                // all" card and 4 deals give 4 rows plus the extra card.
                if (binding.llDeals.childCount >= 4) {
                    binding.llSeeAll.visibility = View.VISIBLE
                    val buttonBinding = ItemSeeAllDealsNearbyBinding.inflate(inflater)
                    buttonBinding.clickListener = object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            onSeeAllCardClicked(dealsData.getGroupEnum())
                        }
                    }
                    binding.llDeals.addView(buttonBinding.root)
                } else {
                    // INVISIBLE hides the "see all" header but keeps its space in the layout,
                    // unlike GONE.
                    binding.llSeeAll.visibility = View.INVISIBLE
                }

            } else {
                binding.root.visibility = View.GONE
            }
        } else {
            binding.root.visibility = View.GONE
        }


    }
}
