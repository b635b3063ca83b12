/*
 * Data-binding adapters that drive the checkout payment-method screen from the selected
 * MoolaPaymentMethod and the Deal being bought. Each adapter compares the method's
 * paymentMethodType or creditCardType string with an enum constant's name, then sets text, an
 * icon, a background, visibility or enabled state. Some adapters fall back to
 * ActiveSession.aMoolaCreditCard or to the list from
 * CheckoutUtils.getAvailablePaymentMethodsAndCreditCardTypes(). The bitcoin-related adapters also
 * read the merchant's bitcoinNotAllowed flag through MerchantBox. The adapters keep no state of
 * their own, and the binding framework calls them again whenever a bound value changes.
 */
package com.zalvomex.moola.ui.common.bindingadaptors

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.model.CreditCardType
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodEnum

@BindingAdapter("bind:setBrandTextDependingOnTokenBrand")
fun TextView.setBrandTextDependingOnTokenBrand(aPaymentMethod: MoolaPaymentMethod?) {
    // A null method, or a card type missing from STRING_RESOURCE_MAP, leaves the existing text in
    // place rather than clearing it.
    if (aPaymentMethod != null) {
        Const.STRING_RESOURCE_MAP[aPaymentMethod.creditCardType]?.let {
            // The digits are wrapped in <b> so Html.fromHtml renders them bold; for example, a
            // mapped label X with digits 4242 shows "X Ending in 4242", with 4242 in bold.
            val cardBrandAndLastDigits: String = "$it Ending in <b>${aPaymentMethod.cardLastFourDigits}</b>"
            text = Html.fromHtml(cardBrandAndLastDigits, Html.FROM_HTML_MODE_COMPACT)
        }
    }
}

@BindingAdapter("bind:setTextDependingOnToken")
fun TextView.setTextDependingOnToken(aPaymentMethod: MoolaPaymentMethod?) {
    // Type and digits each fall back to the session's saved card on their own, so a method that
    // has a type but no digits is paired with the saved card's digits.
    val creditCardType: String? = aPaymentMethod?.creditCardType ?: ActiveSession.aMoolaCreditCard?.creditCardType
    val last4: String? = aPaymentMethod?.cardLastFourDigits ?: ActiveSession.aMoolaCreditCard?.cardLastFourDigits
    // Both values must be non-empty for the brand-and-digits string; otherwise the view shows the
    // generic credit-card label.
    if (creditCardType.isNullOrEmpty().not() && last4.isNullOrEmpty().not()) {
        text = context.getString(R.string.checkout_brand_and_last_four, Const.STRING_RESOURCE_MAP[creditCardType], last4)
    }
    else {
        text = context.getString(R.string.checkout_payment_method_credit_card)
    }
}

@BindingAdapter("bind:setImageDependingOnTokenBrand")
fun ImageView.setImageDependingOnTokenBrand(aPaymentMethod: MoolaPaymentMethod?) {
    if (aPaymentMethod != null) {
        Const.ICON_RESOURCE_MAP[aPaymentMethod.creditCardType]?.let {
            setImageResource(it)
        }
    }
}

@BindingAdapter("bind:tokenBrandIconVisibilityPaymentMethod", "bind:tokenBrandIconVisibilityCardType")
fun ImageView.setTokenBrandIconVisibility(aPaymentMethodObject: MoolaPaymentMethod?, ccType: CreditCardType) {
    // Any method that is not a credit card, including null, is swapped for the session's saved
    // card, so the brand icons reflect that card even while another method is selected.
    val aPaymentMethod = if (aPaymentMethodObject?.paymentMethodType != PaymentMethodEnum.CreditCard.name) {
        ActiveSession.aMoolaCreditCard
    } else { aPaymentMethodObject }

    // With a known card type, only the icon whose ccType name equals that type is shown. For
    // example, a card type "A" shows the icon bound to A and hides every other brand icon.
    visibility = if (aPaymentMethod?.creditCardType.isNullOrEmpty().not() && aPaymentMethod?.creditCardType == ccType.name) {
        View.VISIBLE
    } else if (aPaymentMethod?.creditCardType.isNullOrEmpty() && CheckoutUtils.getAvailablePaymentMethodsAndCreditCardTypes()?.contains(ccType.name) == true) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("bind:paymentMethodRadioCheckPaymentMethod", "bind:paymentMethodRadioCheckPaymentMethodEnum")
fun RadioButton.setPaymentMethodRadioCheck(aPaymentMethod: MoolaPaymentMethod?, paymentMethod: PaymentMethodEnum) {
    // A null method leaves the current checked state untouched.
    if (aPaymentMethod != null) {
        isChecked = aPaymentMethod.paymentMethodType != null && aPaymentMethod.paymentMethodType == paymentMethod.name
    }
}

@BindingAdapter("bind:paymentMethodViewVisibilityPaymentMethodEnum", "bind:paymentMethodViewVisibilityDeal")
fun View.setPaymentMethodViewVisibility(aPaymentMethod: PaymentMethodEnum, aDeal: Deal?) {
    // A missing deal, merchant, id or merchant record all count as bitcoin allowed.
    val isBitcoinNotAllowed = aDeal?.merchant?.id?.let {
        MerchantBox.getMerchantFromID(it)?.bitcoinNotAllowed
    } ?: false

    // The view is hidden when the accepted list is null or lacks this method. BTC is also hidden
    // when the merchant forbids bitcoin.
    visibility = if (CheckoutUtils.getAvailablePaymentMethodsAndCreditCardTypes()?.contains(aPaymentMethod.name) != true ||
            (aPaymentMethod == PaymentMethodEnum.BTC && isBitcoinNotAllowed)) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

@BindingAdapter("bind:paymentMethodViewBackgroundPaymentMethod", "bind:paymentMethodViewBackgroundPaymentMethodEnum")
fun View.setViewBackgroundDependingOnPaymentMethod(aPaymentMethod: MoolaPaymentMethod?, paymentMethod: PaymentMethodEnum) {
    when {
        // Only the row matching the selected method type gets the purple frame; every other row,
        // and every row when nothing is selected, gets the gray frame.
        aPaymentMethod != null && (aPaymentMethod.paymentMethodType != null && aPaymentMethod.paymentMethodType == paymentMethod.name) -> {
            setBackgroundResource(R.drawable.rounded_purple_frame_5)
        }
        else -> {
            setBackgroundResource(R.drawable.rounded_gray_frame_5)
        }
    }
}

@BindingAdapter("bind:continuePaymentButtonVisibilityPaymentMethod")
fun View.setContinuePaymentButtonVisibility(aPaymentMethod: MoolaPaymentMethod?) {
    // This condition is the exact inverse of setContinueGooglePayButtonVisibility, so exactly one
    // of the two continue buttons is visible.
    visibility = if (aPaymentMethod?.paymentMethodType != null && aPaymentMethod.paymentMethodType == PaymentMethodEnum.GooglePay.name) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

@BindingAdapter("bind:buyerInfoTitleTextPaymentMethod", "bind:buyerInfoTitleTextDeal")
fun TextView.setBuyerInfoTitleText(aPaymentMethod: MoolaPaymentMethod?, aDeal: Deal?) {
    val isBitcoinNotAllowed = aDeal?.merchant?.id?.let {
        MerchantBox.getMerchantFromID(it)?.bitcoinNotAllowed
    } ?: false

    text = when {
        // With nothing selected, the optional-field title appears when BTC is both offered and
        // allowed for this merchant. Once a method is chosen, the title depends only on whether
        // BTC itself is selected.
        aPaymentMethod == null -> {
            if (CheckoutUtils.getAvailablePaymentMethodsAndCreditCardTypes()?.contains(PaymentMethodEnum.BTC.name) == true &&
                !isBitcoinNotAllowed) {
                context.getString(R.string.checkout_buyer_info_title_with_optional)
            } else {
                context.getString(R.string.checkout_buyer_info_title)
            }
        }
        aPaymentMethod.paymentMethodType != null && aPaymentMethod.paymentMethodType == PaymentMethodEnum.BTC.name && !isBitcoinNotAllowed -> {
            context.getString(R.string.checkout_buyer_info_title_with_optional)
        }
        else -> {
            context.getString(R.string.checkout_buyer_info_title)
        }
    }
}

@BindingAdapter("bind:continuePaymentButtonTextPaymentMethod")
fun Button.setContinuePaymentButtonText(aPaymentMethod: MoolaPaymentMethod?) {
    text = when {
        // Only BTC gets the proceed-to-BTCPay label; every other method, and null, gets
        // confirm-and-pay.
        aPaymentMethod?.paymentMethodType != null && aPaymentMethod.paymentMethodType == PaymentMethodEnum.BTC.name -> {
            context.getString(R.string.checkout_proceed_to_btcpay)
        }
        else -> {
            context.getString(R.string.checkout_confirm_and_pay)
        }
    }
}

@BindingAdapter("bind:continuePaymentButtonEnablePaymentMethod", "bind:continuePaymentButtonEnableDeal")
fun Button.setContinuePaymentButtonEnable(aPaymentMethod: MoolaPaymentMethod?, aDeal: Deal?) {
    // A missing deal counts as quantity 1, so the button then needs only a chosen method type. A
    // deal with quantity 0 or less disables it even when a method is chosen.
    val quantity = aDeal?.quantity ?: 1
    isEnabled = aPaymentMethod?.paymentMethodType != null && quantity > 0
    isClickable = aPaymentMethod?.paymentMethodType != null && quantity > 0
}

@BindingAdapter("bind:continueGooglePayButtonVisibilityPaymentMethod")
fun View.setContinueGooglePayButtonVisibility(aPaymentMethod: MoolaPaymentMethod?) {
    visibility = if (aPaymentMethod?.paymentMethodType != null && aPaymentMethod.paymentMethodType == PaymentMethodEnum.GooglePay.name) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
