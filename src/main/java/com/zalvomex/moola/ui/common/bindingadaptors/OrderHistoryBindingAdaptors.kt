/*
 * Data-binding adapters that turn an order-history card (HomeItem) or an OrderHistoryItem into
 * view state: which sections are visible, status text and colour, deal and gift text, and dates.
 * The visibility adapters mostly share one pattern. A value comes from OrderStatusMappingUtils
 * keyed by the order status, and for BTC orders it is replaced by a mapping on the invoice payment
 * state. The result is then forced to GONE when the card needs verification. Text adapters usually
 * read the first OrderHistoryDeal of a list and format it through string resources and
 * Html.fromHtml.
 */
package com.zalvomex.moola.ui.common.bindingadaptors

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.decryptString
import com.zalvomex.moola.ui.common.getInDollarsNoDecimal
import com.zalvomex.moola.ui.common.getInDollarsString
import com.zalvomex.moola.ui.common.imageUrlConcat
import com.zalvomex.moola.ui.common.utils.TimeUtils
import com.zalvomex.moola.viewmodels.HomeItem
import com.zalvomex.moolaapi.common.OrderStatusMappingUtils
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.ClaimInfoStatus
import com.zalvomex.moolaapi.model.InvoicePaymentStatusTypeEnum
import com.zalvomex.moolaapi.model.OrderHistoryDeal
import java.util.Calendar
import java.util.Locale

@BindingAdapter("bind:setVisibilityOfProgressCircleForProcessingCardUI")
fun LinearLayout.setVisibilityOfProgressCircleForProcessingCardUI(card: HomeItem) {
    // A null status yields GONE without consulting the mapping.
    var gone = card.status?.let { OrderStatusMappingUtils.getVisibilityOfProgressCircleForProcessingCards(it) } ?: View.GONE
    // For BTC orders the status mapping is discarded. Only the four listed invoice payment states
    // show this section, and a null invoice or payment state gives GONE.
    if (card.isBTCOrder) {
        gone = when (card.invoice?.displayPaymentStatusType) {
            InvoicePaymentStatusTypeEnum.PaidAwaitingConfirmations -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.PendingPartialPayment -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.LatePayment -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.PaymentConfirmed -> View.VISIBLE
            else -> View.GONE
        }
    }
    // Verification overrides everything: a card needing verification hides this section, and a
    // null flag counts as false.
    visibility = if (card.isVerificationRequired == true) {
        View.GONE
    } else {
        gone
    }
}

@BindingAdapter("bind:setVisibilityOfUnableToProcessForProcessingCardUI")
fun LinearLayout.setVisibilityOfUnableToProcessForProcessingCardUI(card: HomeItem) {
    var gone = card.status?.let { OrderStatusMappingUtils.getVisibilityOfUnableToProcessForProcessingCards(it) } ?: View.GONE
    // The three BTC states here share none of the four that show the processing progress section
    // or the two that show the BTC payment section. So for a BTC card without verification, at
    // most one of the three sections is visible.
    if (card.isBTCOrder) {
        gone = when (card.invoice?.displayPaymentStatusType) {
            InvoicePaymentStatusTypeEnum.PaymentFailed -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.Cancelled -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.Unfulfilled -> View.VISIBLE
            else -> View.GONE
        }
    }
    visibility = if (card.isVerificationRequired == true) {
        View.GONE
    } else {
        gone
    }
}

@BindingAdapter("bind:setVisibilityPfBTCPaymentForProcessingCardUI")
fun LinearLayout.setVisibilityPfBTCPaymentForProcessingCardUI(card: HomeItem) {
    // Non-BTC orders never show this section; BTC orders show it only while the invoice is Pending
    // or ExpiredNotPaid.
    val gone = if (card.isBTCOrder)
        when (card.invoice?.displayPaymentStatusType) {
            InvoicePaymentStatusTypeEnum.Pending -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.ExpiredNotPaid -> View.VISIBLE
            else -> View.GONE
        }
    else View.GONE

    visibility = if (card.isVerificationRequired == true)
        View.GONE
    else
        gone
}

@BindingAdapter("bind:setVisibilityOfVerifyOrderUI")
fun LinearLayout.setVisibilityOfVerifyOrderUI(card: HomeItem) {
    // This is the exact complement of the verification override in the card visibility adapters:
    // VISIBLE only when isVerificationRequired is true.
    visibility = if (card.isVerificationRequired == true)
        View.VISIBLE
    else
        View.GONE
}

@BindingAdapter("bind:setVisibilityOfProgressCircle")
fun ProgressBar.setVisibilityOfProgressCircle(card: HomeItem) {
    var gone = card.status?.let { OrderStatusMappingUtils.getVisibilityOfProgressBar(it) } ?: View.GONE
    // LatePayment is missing from this BTC list, so for a late BTC order the processing section
    // shows without this spinner, while setVisibilityOfPending shows its image for that state.
    if (card.isBTCOrder) {
        gone = when (card.invoice?.displayPaymentStatusType) {
            InvoicePaymentStatusTypeEnum.PaidAwaitingConfirmations -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.PendingPartialPayment -> View.VISIBLE
            InvoicePaymentStatusTypeEnum.PaymentConfirmed -> View.VISIBLE
            else -> View.GONE
        }
    }
    visibility = if (card.isVerificationRequired == true) {
        View.GONE
    } else {
        gone
    }
}

@BindingAdapter("bind:setTextOfProcessingCardUI")
fun TextView.setTextOfProcessingCardUI(card: HomeItem) {
    // An invoice text override takes priority over the status mapping; the early return keeps the
    // mapping from overwriting it.
    card.invoice?.displayWalletTextOverride?.let {

        // Elvis binds tighter than <=, so the test is (compareTo result ?: 0) <= 0. A Pending
        // invoice whose dateExpired is at or before now, or is null, shows INVOICE EXPIRED; for
        // example, an expiry 1000 ms before now compares negative.
        if (card.invoice?.let {
                    InvoicePaymentStatusTypeEnum.Pending == it.displayPaymentStatusType &&
                            (it.dateExpired?.compareTo(System.currentTimeMillis()) ?: 0 <= 0)
                } == true) {
            text = "INVOICE EXPIRED"
        } else {
            text = it.toUpperCase(Locale.getDefault())
        }
        return
    }
    // With no override, a null status is looked up as an empty string, and a null mapping result
    // leaves the text unchanged.
    OrderStatusMappingUtils.getDisplayTextOfStatus(card.status ?: "")?.let {
        text = it.toUpperCase(Locale.getDefault())
    }
}

@BindingAdapter("bind:orderImage")
fun ImageView.setOrderImage(items: List<OrderHistoryDeal>?) {
    items?.firstOrNull()?.let { imageUrlConcat(it.deal?.dealImg) }
}

@BindingAdapter("bind:setVisibilityOfPending")
fun ImageView.setVisibilityOfPending(card: HomeItem) {
    // Unlike the other visibility adapters, this one has no verification override; the image
    // follows only the status or the invoice state.
    var gone = card.status?.let { OrderStatusMappingUtils.getVisibilityOfPending(it) } ?: View.GONE
    if (card.isBTCOrder) {
        gone = when (card.invoice?.displayPaymentStatusType) {
            InvoicePaymentStatusTypeEnum.LatePayment -> View.VISIBLE
            else -> View.GONE
        }
    }
    visibility = gone
}

@BindingAdapter("bind:setBackgroundOfProcessingCardUI")
fun TextView.setBackgroundOfProcessingCardUI(card: HomeItem) {
    // Only BTC orders touch the background: LatePayment gets the rounded white frame and every
    // other state clears it to null. Non-BTC views keep whatever background they already had.
    if (card.isBTCOrder) {
        background = when (card.invoice?.displayPaymentStatusType) {
            InvoicePaymentStatusTypeEnum.LatePayment -> context.getDrawable(R.drawable.rounded_white_frame)
            else -> null
        }
    }
}

@BindingAdapter("bind:orderDate")
fun TextView.setOrderDate(createdAt: Long?) {
    text = TimeUtils.convertToMonthDayYear(createdAt)
}

@BindingAdapter("bind:orderMerchantName")
fun TextView.setOrderMerchantName(items: List<OrderHistoryDeal>?) {
    // A null or empty list leaves the text unchanged, a first deal with no merchant name sets it
    // to null, and capitalize upper-cases only the first character.
    items?.firstOrNull()?.let {
        text = it.deal?.merchant?.name?.capitalize()
    }
}

@BindingAdapter("bind:orderDealTotal")
fun TextView.setOderDealTotal(items: OrderHistoryItem) {
    val totalPurchaseAmountInCents = items.totalPurchaseAmountInCents
    // Text is written only when a total exists, so a null total leaves the previous text in place.
    if (totalPurchaseAmountInCents != null) {
        val num: Long? = totalPurchaseAmountInCents
        text = context.getString(R.string.dollar_amount, num?.let { it.getInDollarsString })
    }
}

@BindingAdapter("bind:orderDealText")
fun TextView.setOrderDealText(items: List<OrderHistoryDeal>?) {
    items?.firstOrNull()?.let { orderDeal ->
        orderDeal.deal?.let {
            // For percentage deals, the face value goes through getInDollarsNoDecimal into
            // dollar_amount. The bonus follows as underlined bold HTML, so bonusVal 10 appends " +
            // <u><strong>10%</strong></u> Off", and the whole is placed into
            // buy_deal_string_final.
            text = if (it.isPCT()) {
                Html.fromHtml(
                        context.getString(
                                R.string.buy_deal_string_final,
                                context.getString(R.string.dollar_amount, orderDeal.faceValueInCents?.getInDollarsNoDecimal) +
                                        " + <u><strong>" + it.bonusVal + "%</strong></u> Off"), Html.FROM_HTML_MODE_COMPACT)
            } else {
                // Other deal types supply their own HTML through getDealTextAsHTML.
                Html.fromHtml(it.getDealTextAsHTML(), Html.FROM_HTML_MODE_COMPACT)
            }
        }
    }
}

@BindingAdapter("bind:orderQuantity")
fun TextView.setOrderQuantity(items: List<OrderHistoryDeal>?) {
    // Quantity comes from the first deal only; other line items are not counted.
    items?.firstOrNull()?.quantity?.let {
        text = context.getString(R.string.quantity_orders, it)
    }
}

@BindingAdapter("bind:giftInformation")
fun TextView.setGiftInformation(order: OrderHistoryItem) {
    // Orders without giftInfo keep their current text. The recipient name, which may be null, is
    // the first format argument of every message that takes one.
    order.giftInfo?.let { giftInfo ->
        text = (giftInfo.recipient?.name).let {
            // Status is compared with the enum names as strings, so any status other than Opened,
            // Scheduled, Claimed or Locked clears the text to an empty string.
            when (giftInfo.status) {
                // An Opened gift reads as unclaimed once claimOpenedForSevenDays is true.
                // Otherwise a resent gift shows its scheduled date and any other gift gets the
                // plain sent message.
                ClaimInfoStatus.Opened.name -> if (giftInfo.claimOpenedForSevenDays == true) {
                    Html.fromHtml(context.getString(R.string.gift_unclaimed, it), Html.FROM_HTML_MODE_COMPACT)
                } else {
                    if (giftInfo.claimResent == true)
                        context.getString(R.string.gift_resent, it, TimeUtils.convertToGiftDateDisplay(giftInfo.dateScheduled))
                    else context.getString(R.string.gift_sent, it)
                }
                ClaimInfoStatus.Scheduled.name -> context.getString(R.string.gift_scheduled, it, TimeUtils.convertToGiftDateDisplay(giftInfo.dateScheduled))
                ClaimInfoStatus.Claimed.name -> {
                    // A gift the buyer claimed uses a message with no name or date.
                    if (giftInfo.claimByBuyer == true) {
                        context.getString(R.string.gift_claimed_by_buyer)
                    } else
                        context.getString(R.string.gift_claimed, it, TimeUtils.convertToGiftDateDisplay(giftInfo.dateClaimed))
                }
                ClaimInfoStatus.Locked.name -> Html.fromHtml(context.getString(R.string.locked_status_order_detail, "#D0021B"), Html.FROM_HTML_MODE_COMPACT)
                else -> ""
            }
        }
    }
}

@BindingAdapter("bind:giftInformationForOrderDetail")
fun TextView.setGiftInformationForOrderDetail(order: OrderHistoryItem?) {
    order?.let {
        it.giftInfo?.let { giftInfo ->
            val recipientName = it.items?.firstOrNull()?.recipient?.name
            // This is the order-detail variant, with short status labels instead of sentences.
            // Scheduled and Claimed pass a label, a converted date and a colour string into
            // gift_status_order_detail.
            text = when (giftInfo.status) {
                ClaimInfoStatus.Opened.name -> if (giftInfo.claimOpenedForSevenDays == true) {
                    Html.fromHtml(context.getString(R.string.gift_status_unclaimed), Html.FROM_HTML_MODE_COMPACT)
                } else {
                    context.getString(R.string.gift_status_sent)
                }
                ClaimInfoStatus.Scheduled.name -> Html.fromHtml(context.getString(R.string.gift_status_order_detail,
                        context.getString(R.string.scheduled_for),
                        TimeUtils.convertToGiftDateDisplay(giftInfo.dateScheduled),
                        "#FFA20B"), Html.FROM_HTML_MODE_COMPACT)
                ClaimInfoStatus.Claimed.name -> {
                    if (giftInfo.claimByBuyer == true) {
                        this.context.getString(R.string.gift_claimed_by_buyer)
                    } else Html.fromHtml(context.getString(R.string.gift_status_order_detail,
                            context.getString(R.string.claimed),
                            TimeUtils.convertToGiftDateDisplay(giftInfo.dateClaimed),
                            "#888888"), Html.FROM_HTML_MODE_COMPACT)

                }
                ClaimInfoStatus.Locked.name -> Html.fromHtml(context.getString(R.string.locked_status_order_detail, "#D0021B"), Html.FROM_HTML_MODE_COMPACT)
                else -> ""
            }
        }
    }
}

@BindingAdapter("bind:giftSentDate")
fun TextView.setGiftSentDate(order: OrderHistoryItem?) {
    // With no order, giftInfo or dateDelivery, the text stays as it was.
    order?.let {
        it.giftInfo?.let { giftInfo ->
            giftInfo.dateDelivery?.let {
                text = TimeUtils.convertToMonthDayYear(it)
            }
        }
    }
}

@BindingAdapter("bind:orderStatus")
fun TextView.setOrderStatus(order: OrderHistoryItem?) {
    // Text and colour come from the status mapping first. For BTC orders an invoice override then
    // replaces only the text, keeping the status colour; this order of steps lets the override
    // win.
    order?.status?.let {
        text = OrderStatusMappingUtils.getDisplayTextOfStatus(it)
        setTextColor(context.getColor(OrderStatusMappingUtils.getColorOfStatus(it)))
    }
    if (order?.isBTCOrder == true) {
        order.invoice?.displayOrderStatusTextOverride?.let {
            text = it
        }
    }
}

@BindingAdapter("bind:decrypteSetText")
fun TextView.decryptAndReturnString(order: OrderHistoryItem?) {
    // A null anywhere in the chain sets the text to null, clearing the field.
    text = order?.giftInfo?.recipient?.email?.decryptString
}

@BindingAdapter("bind:orderDetailName")
fun TextView.setOrderDetailName(order: OrderHistoryItem?) {
    text = order?.giftInfo?.recipient?.name
}

@BindingAdapter("bind:setEditGiftFromField")
fun TextView.setEditGiftFromField(order: OrderHistoryItem?) {
    text = order?.giftInfo?.buyerNickname
}

@BindingAdapter("bind:setEditGiftMsgField")
fun TextView.setEditGiftMsgField(order: OrderHistoryItem?) {
    text = order?.giftInfo?.message
}


@BindingAdapter("bind:setEditGiftMsgDate")
fun TextView.setEditGiftMsgDate(order: OrderHistoryItem?) {
    // The Calendar is used only when dateScheduled is present. It is set to that epoch-millisecond
    // value and formatted by convertToDeliveryDate with false.
    order?.giftInfo?.dateScheduled.let { dateScheduled ->
        val calendar = Calendar.getInstance()
        dateScheduled?.let {
            calendar.timeInMillis = it
            text = TimeUtils.convertToDeliveryDate(calendar, false)
        }
    }
}

@BindingAdapter("bind:setVisibilityOfTapForInfo")
fun TextView.setVisibilityOfTapForInfo(orderHistoryItem: OrderHistoryItem) {
    // The label is shown for failed cards, for on-hold cards that do not need verification, and
    // for every BTC order whatever its status.
    visibility = if (OrderStatusMappingUtils.isFailedCard(orderHistoryItem.status)
            || (OrderStatusMappingUtils.isOnHoldCard(orderHistoryItem.status)
                    && !orderHistoryItem.needVerification())
            || orderHistoryItem.isBTCOrder)
        View.VISIBLE
    else
        View.GONE
    // The text is set on every call, even when the view ends up GONE.
    text = Html.fromHtml(context.getString(R.string.tap_for_info), Html.FROM_HTML_MODE_COMPACT)
}
