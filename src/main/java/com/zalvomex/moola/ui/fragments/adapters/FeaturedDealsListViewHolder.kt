/*
 * Holds one featured carousel row of the landing list. bind builds a fresh adapter for the row's
 * category each time, forwards its taps to the holder's two callback properties, attaches the snap
 * helper and restarts the auto-scroll timer. disableUserTouch flips a flag that the touch
 * interceptor installed in init reads on every touch.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.os.Handler
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemLandingFeaturedCardviewBinding
import com.zalvomex.moola.ui.common.CustomLinearSnapHelper
import com.zalvomex.moolaapi.database.Campaigns
import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.model.LandingDealsCardViewData

/**
 * The landing page's featured carousel: a horizontal list of the featured category's deals with
 * the campaigns mixed in, snapping card by card and scrolled on by the landing page's auto-scroll
 * runnable.
 */
class FeaturedDealsListViewHolder(
    private val binding: ItemLandingFeaturedCardviewBinding,
    private val linearSnapHelper: CustomLinearSnapHelper,
    private val autoScrollHandler: Handler,
    private val autoScrollRunnable: Runnable
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The callbacks default to no-ops, so a tap before the owner assigns them does nothing.
     */
    var onGoToMerchantDealsPage: (merchantId: Long, categoryName: String?) -> Unit = { _, _ -> }
    var onCampaignsClicked: (Campaigns) -> Unit = { }

    private var isUserTouchDisabled = false

    init {
        // While touch is disabled the carousel takes every touch itself, so its cards cannot be
        // flung or tapped.
        binding.rcFeaturedList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = isUserTouchDisabled
        })
    }

    fun bind(dealsData: LandingDealsCardViewData) {
        // groupByCategories may be null. In that case the merchant callback receives a null
        // category name, because the adapter's own name is replaced by category?.text.
        val category = dealsData.groupByCategories
        val rcFeaturedList = binding.rcFeaturedList
        // Holders are reused across binds, so the layout manager is created only on the first bind
        // and kept afterwards.
        if (rcFeaturedList.layoutManager == null) {
            rcFeaturedList.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }
        // A row without a featured category shows the campaigns only: a category without deal ids
        // gives no deals.
        rcFeaturedList.adapter = FeaturedDealsAdapter(
            category ?: Categories(enumValue = LandingPageViewType.FEATURE.name)
        ).apply {
            // Forwarders read this holder's callbacks at click time.
            onGoToMerchantDealsPage = { merchantId, _ ->
                this@FeaturedDealsListViewHolder.onGoToMerchantDealsPage(merchantId, category?.text)
            }
            onCampaignsClicked = { campaign ->
                this@FeaturedDealsListViewHolder.onCampaignsClicked(campaign)
            }
        }
        linearSnapHelper.attachToRecyclerView(rcFeaturedList)

        // Restart the auto-scroll for the new content, keeping a single pending runnable.
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        // The delay is 5000 ms. If the row binds twice within that time, the first timer is
        // cancelled, and scrolling starts 5 s after the second bind.
        autoScrollHandler.postDelayed(autoScrollRunnable, 5000)
    }

    fun disableUserTouch(disable: Boolean) {
        // Takes effect from the next touch event. Only touch is blocked; scrolling done in code
        // does not pass through the interceptor.
        isUserTouchDisabled = disable
    }
}
