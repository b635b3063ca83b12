/*
 * A RecyclerView view holder that binds one order history entry to its data-binding layout and
 * wires three click handlers: gift, card verification and the row itself. Navigation is delegated
 * to function properties that the owner assigns. They are read when a click happens, not when bind
 * runs, so assigning them after bind still takes effect. A row click routes BTC orders straight to
 * their detail screen. Other orders are matched by status string against groups of OrderStatus
 * names, and each group shows its own dialog.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemOrderHistoryBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.OrderStatus

class OrderHistoryItemViewHolder(val binding: ItemOrderHistoryBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Each callback defaults to a no-op lambda, so an unassigned callback makes the matching click
     * do nothing instead of failing.
     */
    var onGoToOrderDetail: (Long?) -> Unit = {}
    var onGoToInformationFragment: ( ) -> Unit = {}
    var onGoToMerchantDealsPage: (Long) -> Unit = {}
    var onGoToBTCOrderDetail: (Long?) -> Unit = {}
    var onGoToPaymentCardVerification: (Long?) -> Unit = {}

    fun bind(orderHistoryItem: OrderHistoryItem) {
        binding.orderHistoryItem = orderHistoryItem
        // Every listener captures the item passed to this bind call, and rebinding replaces all
        // three, so a recycled holder never acts on an earlier item.
        binding.onGiftClicked = object : View.OnClickListener {
            override fun onClick(v: View?) {
                val giftInfo = orderHistoryItem.giftInfo
                // Navigation happens only when giftInfo and claimByBuyer are both non-null and
                // claimByBuyer is false; null or true leaves the click without effect. The item is
                // stored in ActiveSession before the callback fires, so the detail screen can read
                // it.
                giftInfo?.claimByBuyer?.let {
                    if (!it) {
                        ActiveSession.aOrderHistoryItem = orderHistoryItem
                        onGoToOrderDetail(orderHistoryItem.id)
                    }
                }
            }
        }

        binding.onVerifyClicked = object : View.OnClickListener {
            override fun onClick(v: View?) {
                onGoToPaymentCardVerification(orderHistoryItem.id)
            }
        }

        binding.onClick = object : View.OnClickListener {
            override fun onClick(v: View?) {

                // BTC orders bypass every status check below.
                if (orderHistoryItem.isBTCOrder) onGoToBTCOrderDetail(orderHistoryItem.id)
                else {
                    val status = orderHistoryItem.status

                    // The status is a plain string compared with enum names, so a status outside
                    // all four groups produces no reaction to the click.
                    if (status == OrderStatus.FailedToAuthorize.name
                        || status == OrderStatus.AuthorizationVoided.name
                        || status == OrderStatus.FailedToVoidAuthorization.name ) {
                        val dialog = DialogUtils.showTwoButtonDialogWithText(
                            itemView.context, itemView.context.getString(R.string.order_status_payment_failed_title),
                            itemView.context.getString(R.string.order_status_payment_failed_detail))
                        // The confirm button of the two-button dialog is relabelled so that
                        // confirming means trying the purchase again.
                        val btnOk: Button = dialog.findViewById(R.id.btn_yes)
                        btnOk.text = itemView.context.getString(R.string.try_again_text)
                        btnOk.setOnClickListener {
                            dialog.dismiss()
                            // Only the merchant of the first item is used. If items, deal,
                            // merchant or id is null, the dialog just closes without navigating.
                            orderHistoryItem.items?.first()?.deal?.merchant?.id?.let { onGoToMerchantDealsPage(it)}
                        }

                        dialog.show()
                    } else if (status == OrderStatus.FailedToFill.name
                        || status == OrderStatus.FailedToSettle.name
                        || status == OrderStatus.FailedDelivery.name) {
                        val dialog = DialogUtils.showOneButtonDialogWithText(
                            itemView.context, itemView.context.getString(R.string.order_status_unfilled_title),
                            itemView.context.getString(R.string.order_status_unfilled_detail, orderHistoryItem.orderNo))
                        // The single button is restyled as a gray close button, and its only
                        // action is dismissing the dialog.
                        val btnOk: Button = dialog.findViewById(R.id.btn_ok)
                        btnOk.text = itemView.context.getString(R.string.close_text)
                        btnOk.setTextColor( itemView.context.getColor(R.color.moolaShadow))
                        btnOk.setBackgroundResource(R.drawable.rounded_gray_frame)
                        btnOk.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()
                    } else if (status == OrderStatus.OnHold.name) {
                        val dialog = DialogUtils.showOneButtonDialogWithText(
                            itemView.context, itemView.context.getString(R.string.order_status_pending_title),
                            itemView.context.getString(R.string.order_status_pending_detail))

                        val txtSmall: TextView = dialog.findViewById(R.id.txt_small)
                        // The detail text is set again from the same resource, this time parsed as
                        // HTML so any markup in it renders. Tapping the text dismisses the dialog
                        // and opens the information screen.
                        txtSmall.text = Html.fromHtml(itemView.context.getString(R.string.order_status_pending_detail), Html.FROM_HTML_MODE_COMPACT)
                        txtSmall.textSize = 16f
                        txtSmall.setTextColor(Color.parseColor("#ADADAD"))
                        txtSmall.setOnClickListener {
                            dialog.dismiss()
                            onGoToInformationFragment()
                        }

                        dialog.show()
                    } else if (status == OrderStatus.OnHoldRejected.name
                        || status == OrderStatus.OnHoldAuthorizationVoided.name
                        || status == OrderStatus.OnHoldFailedToVoidAuthorization.name ) {

                        // Cancelled on-hold orders follow the same pattern as pending ones, with
                        // cancellation strings: an HTML-rendered, tappable detail text that leads
                        // to the information screen.
                        val dialog = DialogUtils.showOneButtonDialogWithText(
                            itemView.context, itemView.context.getString(R.string.order_status_cancelled_title),
                            itemView.context.getString(R.string.order_status_cancelled_detail))

                        val txtSmall: TextView = dialog.findViewById(R.id.txt_small)
                        txtSmall.text = Html.fromHtml(itemView.context.getString(R.string.order_status_cancelled_detail), Html.FROM_HTML_MODE_COMPACT)
                        txtSmall.textSize = 16f
                        txtSmall.setTextColor(Color.parseColor("#ADADAD"))
                        txtSmall.setOnClickListener {
                            dialog.dismiss()
                            onGoToInformationFragment()
                        }

                        dialog.show()
                    }
                }
            }
        }
    }
}
