/*
 * Shows order history rows in a RecyclerView and refreshes them from an observed list. Each new
 * list replaces the stored items and redraws every row. Each holder created here gets navigation
 * callbacks that forward to the adapter's own callback properties. Those properties are read when
 * a row is clicked, so the host can set them even after holders exist. Binding passes the item at
 * each position to its holder.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemOrderHistoryBinding
import com.zalvomex.moolaapi.database.OrderHistoryItem

class OrderHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<OrderHistoryItem>> {
    /**
     * Starts empty, so the count is zero and no rows bind until the first onChanged.
     */
    var orderHistoryItems: List<OrderHistoryItem> = ArrayList()


    var onGoToMerchantDealsPage: (merchantId: Long) -> Unit = {}
    var onGoToInformationFragment: () -> Unit = {}
    var onGoToOrderDetail: (orderId: Long?) -> Unit = {}
    var onGoToBTCOrderDetail: (orderId: Long?) -> Unit = {}
    var onGoToPaymentCardVerification: (orderId: Long?) -> Unit = {}

    override fun onChanged(t: List<OrderHistoryItem>) {
        if (t != null) {
            orderHistoryItems = t
            // There is no diffing, so every visible row rebinds on each emission.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val parentContext = LayoutInflater.from(parent.context)
        val binding = ItemOrderHistoryBinding.inflate(parentContext)
        val orderHistoryItemViewHolder = OrderHistoryItemViewHolder(binding)
        orderHistoryItemViewHolder.onGoToOrderDetail = {
            onGoToOrderDetail.invoke(it)
        }
        orderHistoryItemViewHolder.onGoToMerchantDealsPage = {
            onGoToMerchantDealsPage.invoke(it)
        }
        orderHistoryItemViewHolder.onGoToInformationFragment = {
            onGoToInformationFragment.invoke()
        }
        orderHistoryItemViewHolder.onGoToBTCOrderDetail = {
            onGoToBTCOrderDetail.invoke(it)
        }
        orderHistoryItemViewHolder.onGoToPaymentCardVerification = {
            onGoToPaymentCardVerification.invoke(it)
        }
        return orderHistoryItemViewHolder
    }

    override fun getItemCount(): Int {
        return this.orderHistoryItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        val orderHistoryItemViewHolder = holder as OrderHistoryItemViewHolder
        orderHistoryItemViewHolder.bind(this.orderHistoryItems[position])
    }
}
