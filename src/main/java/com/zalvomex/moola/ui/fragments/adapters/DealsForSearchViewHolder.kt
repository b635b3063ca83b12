/*
 * Binds one deal row from search results: it fills the binding with the deal and with the merchant
 * looked up in MerchantBox, shows or hides the distance text, and installs click listeners. A row
 * click reports the merchant id through onMerchantClickedVH and logs it. A favourite click changes
 * the merchant's favourite state through ProfileBox and asks for confirmation only when the
 * merchant is already a favourite. The owner has to assign both callbacks, which otherwise do
 * nothing.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemDealsForSearchBinding
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.database.ProfileBox

class DealsForSearchViewHolder(
    val binding: ItemDealsForSearchBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The owning adapter sets these, and each receives the merchant id; clicks on a deal with no
     * merchant id never reach them.
     */
    var onMerchantClickedVH: (Long) -> Unit = {}
    var onFavouriteClickedVH: (Long) -> Unit = {}

    fun bind(aDeal: Deal, showDistance: Boolean = false) {
        binding.deal = aDeal
        aDeal.merchant?.id?.let {
            val merchant = MerchantBox.getMerchantFromID(it)
            if (merchant != null) binding.merchant = merchant
        }
        // INVISIBLE rather than GONE keeps the distance view's space, so rows keep the same layout
        // whether or not distance is shown; the text is filled in either way.
        itemView.findViewById<TextView>(R.id.tv_deal_distance).apply {
            visibility = if (showDistance) View.VISIBLE else View.INVISIBLE
            text = DealsBox.getDealDistance(aDeal)
        }

        binding.clickListener = View.OnClickListener {
            aDeal.merchant?.id?.let {
                onMerchantClickedVH(it)
                GoogleAnalytics.logClickedOnSearchedItem(
                    it.toString(),
                    aDeal.merchant?.name,
                    "Search Marketplace Merchant"
                )
            }
        }

        binding.favouriteListener = View.OnClickListener {
            aDeal.merchant?.id?.let { merchantId ->
                // Already a favourite: ask before removing it
                if (ProfileBox.isMerchantFavourited(merchantId)) {
                    val dialog = DialogUtils.showAlertWithSubTextTwoButton(
                        itemView.context, itemView.context.getString(
                            R.string.remove_from_favourites
                        )
                    ).create()
                    // The buttons are fetched in the show listener because AlertDialog creates
                    // them only once it is shown. Replacing the positive button's listener stops
                    // the dialog from dismissing itself, so each handler dismisses it explicitly.
                    dialog.setOnShowListener {
                        val buttonPositive =
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        buttonPositive.text = itemView.context.getString(R.string.yes)
                        buttonPositive.setOnClickListener {
                            ProfileBox.updateFavouritedMerchants(merchantId)
                            GoogleAnalytics.logRecentFavouriteMerchantUserProperty()
                            onFavouriteClickedVH(merchantId)
                            // Setting the same deal again makes the binding refresh its views
                            // after the favourite change.
                            binding.deal = aDeal
                            AppUtils.vibrateFor(itemView.context, 100)
                            dialog.dismiss()
                        }
                        val buttonNegative =
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        buttonNegative.text = itemView.context.getString(R.string.no)
                        buttonNegative.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                    dialog.show()
                } else {
                    // Adding happens at once, without a dialog, and unlike removal it also logs
                    // logAddFavourite.
                    ProfileBox.updateFavouritedMerchants(merchantId)
                    GoogleAnalytics.logRecentFavouriteMerchantUserProperty()
                    onFavouriteClickedVH(merchantId)
                    GoogleAnalytics.logAddFavourite(merchantId)
                    binding.deal = aDeal
                    AppUtils.vibrateFor(itemView.context, 100)
                }
            }
        }
    }
}
