/*
 * Binds one merchant-deals card: its text comes from LandingDealsCardViewData, and its nested list
 * is a two-column grid fed by DealsViewModel's variableAmountMerchantDeals LiveData. Deal taps in
 * the nested adapter are forwarded to this holder's two callbacks, which the owner sets.
 */
package com.zalvomex.moola.ui.fragments.adapters

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemMerchantFacevalueViewBinding
import com.zalvomex.moola.ui.fragments.marketplace.VerticalSpacingItemDecor
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.model.LandingDealsCardViewData

class IndividualMerchantDealFacevalueRecyclerViewVH(private val contextFragment: Fragment,val binding: ItemMerchantFacevalueViewBinding) : RecyclerView.ViewHolder(
    binding.root
) {

    var onDealClicked: (Deal) -> Unit = {}
    var onCustomDealClicked: (Deal) -> Unit = {}
    /**
     * Built on first bind. The lambdas read the holder's callbacks at tap time, so callbacks
     * assigned after the adapter exists still take effect.
     */
    private val customOrVariableMerchantDealsHorizontalRCAdapter by lazy { CustomOrVariableMerchantDealsHorizontalRCAdapter().apply {
        onDealClicked = {
            this@IndividualMerchantDealFacevalueRecyclerViewVH.onDealClicked.invoke(it)
        }
        onCustomDealClicked = {
            this@IndividualMerchantDealFacevalueRecyclerViewVH.onCustomDealClicked.invoke(it)
        }
    } }
    /**
     * The ViewModel is scoped to contextFragment, so every holder in that fragment shares one
     * DealsViewModel instance.
     */
    val dealsViewModel by lazy {
        (ViewModelProvider(contextFragment))[DealsViewModel::class.java]
    }

    fun bind(data: LandingDealsCardViewData){
        binding.setMerchantDealsDataWithText(data)
        val horizontalMainRV = itemView.findViewById<RecyclerView>(R.id.rc_merchant_deals_horizontal)
        val param = GridLayoutManager(horizontalMainRV.context, 2)
        horizontalMainRV.layoutManager = param
        // This guard stops rebinds of a recycled holder from stacking a second spacing decoration.
        if (horizontalMainRV.itemDecorationCount == 0) horizontalMainRV.addItemDecoration(VerticalSpacingItemDecor(5))
        horizontalMainRV.adapter = customOrVariableMerchantDealsHorizontalRCAdapter
        // The adapter itself is the observer. It is tied to the fragment's view lifecycle, so
        // updates stop once that view is destroyed.
        dealsViewModel.variableAmountMerchantDeals.observe(contextFragment.viewLifecycleOwner,customOrVariableMerchantDealsHorizontalRCAdapter)
    }

}
