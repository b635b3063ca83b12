/*
 * Binds one home-screen card for an order that is still in progress, and chooses both what the
 * card shows and what tapping it does. For BTC payments it runs a per-second countdown to the
 * invoice expiry, updating a progress bar and a mm:ss label. For every other card it picks a
 * dialog by verification need or order status. The holder exposes navigation and deletion
 * callbacks that the owning adapter assigns, so the dialogs only report user choices back to it.
 * Because holders are recycled, each bind first cancels any countdown left over from the card
 * shown before.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.graphics.Color
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemHomeProcessingCardBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.viewmodels.HomeItem
import com.zalvomex.moolaapi.model.OrderStatus
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import kotlinx.android.synthetic.main.item_home_processing_card.view.*

class HomeProcessingCardViewHolder(private val binding: ItemHomeProcessingCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

    // Only one timer exists per holder; a recycled holder would otherwise keep an old card's timer
    // writing into the new card's views.
    var countDownTimer: CountDownTimer? = null

    // Callbacks default to no-ops, so a card still binds and its dialogs still open if the owner
    // never assigns them; only the navigation or deletion is skipped.
    var onGoToMyOrder: () -> Unit = {}
    var onGoToMerchantDealsPage: (merchantId: Long) -> Unit = { _ -> }
    var onDeleteProcessingCardAndRefresh: (invoiceId: Long) -> Unit = { _ -> }

    var onGoToInformationFragment: () -> Unit = {}
    var onGoToBTCOrderDetail: (invoiceId: Long) -> Unit = { _ -> }
    var onGoToPaymentCardVerificationPage: (invoiceId: Long) -> Unit = { _ -> }

    // Exactly one click behaviour is chosen, by the first match in order: BTC payment, card
    // needing verification, then status groups, then a generic processing dialog. A BTC card takes
    // the countdown branch whatever its status.
    fun bind(card: HomeItem) {
        binding.card = card
        val onClickListener: View.OnClickListener

        // Must run before any branch so a non-BTC card never receives ticks from a previous BTC
        // bind.
        countDownTimer?.cancel()
        if (card.paymentType == PaymentMethodEnum.BTC.name) {
            // Without an invoice expiry, the deadline counts as a full window from now, so the bar
            // starts at 100.
            val expireTime =
                    card.invoice?.dateExpired
                            ?: (System.currentTimeMillis() + ActiveSession.btcCountdownMinutes * 60 * 1000)
            val remainingTime = expireTime - System.currentTimeMillis()

            // Multiplying by 100 before dividing keeps the Long maths from truncating to 0; with a
            // 15-minute window (900000 ms) and 450000 ms left, progress is 100*450000/900000 = 50.
            itemView.pb_invoice.progress =
                    (100 * remainingTime / (ActiveSession.btcCountdownMinutes * 60 * 1000)).toInt()
            // Whole seconds split into minutes and seconds: 125000 ms is 125 s, shown as "02:05".
            // The initial values are set here so the card is filled before the first tick.
            itemView.tv_invoice_count_down.text =
                    String.format("%02d:%02d", remainingTime / 1000 / 60, (remainingTime / 1000) % 60)

            // The timer is kept in the holder's field. That lets the next bind and the click
            // handler cancel it. Only the BTC branch sets it.
            countDownTimer =
                    object : CountDownTimer(expireTime - System.currentTimeMillis(), 1000) {
                        // Repeats the same progress and label formulas each second with the time
                        // the timer reports as left.
                        override fun onTick(millisUntilFinished: Long) {
                            itemView.pb_invoice.progress =
                                    (100 * millisUntilFinished /
                                                    (ActiveSession.btcCountdownMinutes * 60 * 1000))
                                            .toInt()
                            itemView.tv_invoice_count_down.text =
                                    String.format(
                                            "%02d:%02d",
                                            millisUntilFinished / 1000 / 60,
                                            (millisUntilFinished / 1000) % 60
                                    )
                        }

                        // Forces the end state rather than relying on the last tick, which may not
                        // land exactly on zero.
                        override fun onFinish() {
                            itemView.pb_invoice.progress = 0
                            itemView.tv_invoice_count_down.text = "00:00"

                            itemView.btc_status_label.text = "INVOICE EXPIRED"
                        }
                    }
                            .start()
            // Cancels the countdown before leaving the list; the detail screen is opened only when
            // the card has an id.
            onClickListener =
                    object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            countDownTimer?.cancel()
                            card.id?.let { onGoToBTCOrderDetail(it) }
                        }
                    }
        } else if (card.needsVerification()) {
            // The card opens its verification page by invoice id; a card without an id does
            // nothing on tap.
            onClickListener =
                    View.OnClickListener {
                        card.id?.let { invoiceId -> onGoToPaymentCardVerificationPage(invoiceId) }
                    }
        } else if (card.status == OrderStatus.FailedToFinalize.name || card.status == OrderStatus.FailedToReserve.name) {// Failed status codes
            // Any dismissal of this dialog, through the close button or otherwise, asks the owner
            // to delete the card and refresh. The failure is shown once, then the card goes away.
            onClickListener = View.OnClickListener {
                val dialog = DialogUtils.showOneButtonDialogWithText(itemView.context, itemView.context.getString(R.string.order_status_fail_reserve_title), itemView.context.getString(R.string.order_status_fail_reserve_detail))
                val btn = dialog.findViewById<Button>(R.id.btn_ok)
                btn.text = itemView.context.getString(R.string.close_text)
                btn.setTextColor(itemView.context.getColor(R.color.moolaShadow))
                btn.setBackgroundResource(R.drawable.rounded_gray_frame)
                btn.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.setOnDismissListener {
                    card.id?.let { id -> onDeleteProcessingCardAndRefresh(id) }
                }
                dialog.show()
            }
        } else if (card.status == OrderStatus.OnHold.name) {
            // Set at bind time, unlike the other labels, so an on-hold card reads as pending
            // before it is tapped.
            itemView.processing_label.text = itemView.context.getString(R.string.pending_all_caps)
            onClickListener = View.OnClickListener {
                val dialog = DialogUtils.showOneButtonDialogWithText(itemView.context, itemView.context.getString(R.string.order_status_pending_title), itemView.context.getString(R.string.order_status_pending_detail))
                val txt = dialog.findViewById<TextView>(R.id.txt_small)
                // The detail string is set again as rendered HTML over the plain text the dialog
                // helper set; tapping that text closes the dialog and opens the information
                // screen.
                txt.text = Html.fromHtml(itemView.context.getString(R.string.order_status_pending_detail), Html.FROM_HTML_MODE_COMPACT)
                txt.textSize = 16f
                txt.setTextColor(Color.parseColor("#ADADAD"))
                txt.setOnClickListener {
                    dialog.dismiss()
                    onGoToInformationFragment()
                }
                dialog.show()
            }
        } else if (card.status == OrderStatus.OnHoldRejected.name || card.status == OrderStatus.OnHoldAuthorizationVoided.name || card.status == OrderStatus.OnHoldFailedToVoidAuthorization.name) {
            onClickListener = View.OnClickListener {
                // The label changes only when the card is tapped, not when it is bound.
                itemView.btn_unable_deliver.text = itemView.context.getString(R.string.cancelled_label)
                val dialog = DialogUtils.showOneButtonDialogWithText(itemView.context, itemView.context.getString(R.string.order_status_cancelled_title), itemView.context.getString(R.string.order_status_cancelled_detail))
                val txt = dialog.findViewById<TextView>(R.id.txt_small)
                txt.text = Html.fromHtml(itemView.context.getString(R.string.order_status_cancelled_detail), Html.FROM_HTML_MODE_COMPACT)
                txt.textSize = 16f
                txt.setTextColor(Color.parseColor("#ADADAD"))
                txt.setOnClickListener {
                    dialog.dismiss()
                    onGoToInformationFragment()
                }
                val btn = dialog.findViewById<Button>(R.id.btn_ok)
                btn.text = itemView.context.getString(R.string.close_text)
                btn.setTextColor(itemView.context.getColor(R.color.moolaShadow))
                btn.setBackgroundResource(R.drawable.rounded_gray_frame)
                btn.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.setOnDismissListener {
                    card.id?.let { id -> onDeleteProcessingCardAndRefresh(id) }
                }
                dialog.show()
            }
        } else if (card.status == OrderStatus.FailedToAuthorize.name || card.status == OrderStatus.AuthorizationVoided.name || card.status == OrderStatus.FailedToVoidAuthorization.name) {
            // The confirm button is relabelled as a retry and opens the merchant's deals when a
            // merchant id is present. Its dismiss() also fires the dismiss listener, so retrying
            // still removes the card.
            onClickListener = View.OnClickListener {
                val dialog = DialogUtils.showTwoButtonDialogWithText(itemView.context, itemView.context.getString(R.string.order_status_payment_failed_title), itemView.context.getString(R.string.order_status_payment_failed_detail))
                val btn = dialog.findViewById<Button>(R.id.btn_yes)
                btn.text = itemView.context.getString(R.string.try_again_text)
                btn.setOnClickListener {
                    dialog.dismiss()
                    card.merchantId?.let { merchantId -> onGoToMerchantDealsPage(merchantId) }
                }

                dialog.setOnDismissListener {
                    card.id?.let { id -> onDeleteProcessingCardAndRefresh(id) }
                }
                dialog.show()
            }
        } else if (card.status == OrderStatus.FailedToFill.name || card.status == OrderStatus.FailedToSettle.name || card.status == OrderStatus.FailedDelivery.name) {
            onClickListener = View.OnClickListener {
                // The order number fills the placeholder in the detail string; the card is deleted
                // once the dialog is dismissed.
                val dialog = DialogUtils.showOneButtonDialogWithText(itemView.context, itemView.context.getString(R.string.order_status_unfilled_title), itemView.context.getString(R.string.order_status_unfilled_detail, card.orderNo))
                val btn = dialog.findViewById<Button>(R.id.btn_ok)
                btn.text = itemView.context.getString(R.string.close_text)
                btn.setTextColor(itemView.context.getColor(R.color.moolaShadow))
                btn.setBackgroundResource(R.drawable.rounded_gray_frame)
                btn.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.setOnDismissListener {
                    card.id?.let { id -> onDeleteProcessingCardAndRefresh(id) }
                }
                dialog.show()
            }
        } else {
            // The generic in-progress dialog; its confirm button leads to My Order. Dismissing it
            // does not delete the card.
            onClickListener = View.OnClickListener {
                itemView.processing_label.text = itemView.context.getString(R.string.processing_label)
                val dialog = DialogUtils.showTwoButtonDialogWithText(itemView.context, itemView.context.getString(R.string.processing_card_title), itemView.context.getString(R.string.processing_card_subtext))
                val btn = dialog.findViewById<Button>(R.id.btn_yes)
                btn.text = itemView.context.getString(R.string.processing_card_btn_text)
                btn.setOnClickListener {
                    dialog.dismiss()
                    onGoToMyOrder()
                }

                dialog.show()
            }
        }
        // The listener reaches the view through the data binding, not through a direct
        // setOnClickListener call.
        binding.clickListener = onClickListener
        // The image is loaded on every bind, whichever branch was taken.
        AppUtils.handleHomeItemImage(itemView.card_pic, card)
    }
}
