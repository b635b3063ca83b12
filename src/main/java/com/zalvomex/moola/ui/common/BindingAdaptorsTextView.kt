/*
 * Data-binding adapters that fill TextViews with deal, stock, search, checkout-buyer and balance
 * text, setting visibility and colour too. Each is a TextView extension registered under a bind:
 * attribute, and the binding framework calls it with the bound values whenever they change. Deal
 * adapters branch on isFixed versus isPCT and format money through the getInDollarsString and
 * getRoundedInt helpers. The three checkout buyer-info adapters share one pattern: show the
 * buyer's field when present, otherwise show a subtext whose wording and colour depend on whether
 * the payment method type equals the BTC enum name. No state is shared between adapters.
 */
package com.zalvomex.moola.ui.common

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moola.viewmodels.MarketplaceSearchItem
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.model.Buyer
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.Prefs

@BindingAdapter("bind:setQuantityTextForCheckout")
fun TextView.setQuantityTextForCheckout(quantity: Int?) {
    // A null quantity leaves the current text untouched; zero shows the out-of-stock label, and
    // any other value is formatted into the remaining-quantity string.
    quantity?.let {
        text = when (quantity != 0) {
            true -> context.getString(R.string.checkout_quantity_remaining_label, quantity)
            else -> context.getString(R.string.out_of_stock_landing_page)
        }
    }
}

@BindingAdapter("bind:timeThreshold")
fun TextView.setThreshold(aDeal: Deal) {
    // A missing expiry or -1 returns before visibility is touched, so the view keeps whatever
    // visibility it already had.
    if (aDeal.expiredAt == null || aDeal.expiredAt == -1L) return
    if (!aDeal.isUnderTimeThreshold(Prefs.timeThreshold)) visibility = View.GONE
    else {
        visibility = View.VISIBLE
        // Deals with more than an hour left are shown in hours, the rest in minutes.
        text = if (aDeal.isMoreThanOneHour()) {
            context?.getString(R.string.time_threshold_more_than_one_hour, aDeal.getTimeLeftInHours().toString())
        } else {
            context?.getString(R.string.time_threshold_less_than_one_hour, aDeal.getTimeLeftInMinutes().toString())
        }
    }
}

@BindingAdapter("bind:setQuantityOnLandingPage")
fun TextView.setQuantityOnLandingPage(dealQuantity: Int) {
    // Uses the same zero-means-out-of-stock split as the checkout adapter, but takes a non-null
    // count and uses the landing-page quantity string.
    text = when (dealQuantity != 0) {
        true -> context.getString(R.string.quantity_remaining_concat, dealQuantity)
        else -> context.getString(R.string.out_of_stock_landing_page)
    }
}

@BindingAdapter("bind:setDealText")
fun TextView.setDealText(aDeal: Deal?) {
    // A null deal leaves the text unchanged.
    aDeal?.let {
        text =
            when {
                // Fixed deals show the bonus as a rounded whole-dollar amount, joined to the
                // face-value text with a space, and the whole phrase is wrapped by
                // buy_deal_string_final.
                it.isFixed() -> context.getString(
                    R.string.buy_deal_string_final, it.getFaceValueText(context) +
                            " " + context.getString(
                        R.string.get_fixed_deal_string_for_merchant_deals,
                        it.bonusVal?.getInDollars?.getRoundedInt
                    )
                )
                // Percentage deals pass the raw bonusVal into the format string instead of a
                // dollar conversion.
                it.isPCT() -> context.getString(
                    R.string.buy_deal_string_final, it.getFaceValueText(context) +
                            " " + context.getString(
                        R.string.get_pct_deal_string_for_merchant_deals,
                        it.bonusVal
                    )
                )
                else -> it.getFaceValueText(context) + " Gift Card"
            }
    }
}

@BindingAdapter("bind:setTextAndVisibilityForDealSearch")
fun TextView.setTextAndVisibilityForDealSearch(numberOfDeal: Int?) {
    // A null count leaves both visibility and text untouched.
    numberOfDeal?.let { amountOfDeals ->
        visibility = when (amountOfDeals > 0) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        // A count of 1 uses the singular string and 2 or more the plural one; zero and negative
        // counts match neither branch, so the old text remains while the view is GONE.
        when (amountOfDeals) {
            1 -> text = when (numberOfDeal > 0) {
                true -> context.getString(
                    R.string.deals_for_search_deal_quantity_single,
                    amountOfDeals
                )
                else -> ""
            }
            in 2..Int.MAX_VALUE -> text = context.getString(
                R.string.deals_for_search_deal_quantity,
                amountOfDeals
            )
        }
    }
}

@BindingAdapter("bind:dealTextVisibility")
fun TextView.setVisibilityOfDealText(aMarketplaceItem: MarketplaceSearchItem) {
    // The if expression supplies the visibility, and the text is parsed as compact HTML only in
    // the non-null branch.
    visibility = if (aMarketplaceItem.dealText == null) View.GONE else {
        text = Html.fromHtml(
            aMarketplaceItem.dealText!!,
            Html.FROM_HTML_MODE_COMPACT
        )
        View.VISIBLE
    }
}

@BindingAdapter("bind:setTextForDealAndPromo")
fun TextView.setTextForDealAndPromo(aDeal: Deal) {
    // Fixed deals give "-$" plus the bonus in dollars, and the text is null when bonusVal is null;
    // percentage deals give, for example, bonus 10 -> "-10%"; any other deal gives "$0".
    text = if (aDeal.isFixed()) aDeal.bonusVal?.let { "-$" + it.getInDollarsString }
    else if (aDeal.isPCT()) "-" + aDeal.bonusVal + "%" else "$0"
}

@BindingAdapter("bind:setTextForValueOfPurchase")
fun TextView.setTextForTotalValueOfPurchase(aDeal: Deal) {
    text = when {
        // For fixed deals the bonus is added to the face value before formatting, and if either is
        // missing the text is empty; percentage and other deals show the face value alone.
        aDeal.isFixed() -> if (aDeal.faceVal != null && aDeal.bonusVal != null) {
            "$" + (aDeal.faceVal!! + aDeal.bonusVal!!).getInDollarsString
        } else ""
        aDeal.isPCT() -> "$" + aDeal.faceVal?.getInDollarsString
        else -> "$" + aDeal.faceVal?.getInDollarsString
    }
    // set correct string in case of fixed or pct deal //

}

@BindingAdapter("bind:setTextForTotal")
fun TextView.setTextForTotal(aDeal: Deal) {
    text = when {
        aDeal.isFixed() -> "$" + aDeal.faceVal?.getInDollarsString
        // The percentage total comes from CheckoutUtils.getPercentageTotal(faceVal, bonusVal), and
        // the text is empty if either value is null.
        aDeal.isPCT() -> if (aDeal.bonusVal != null) aDeal.faceVal?.let {
            "$" + CheckoutUtils.getPercentageTotal(it, aDeal.bonusVal!!)
        } ?: "" else ""
        else -> "$" + aDeal.faceVal?.getInDollarsString
    }

    // set correc total string
}

@BindingAdapter("bind:checkOutBuyerInfoNameBuyer", "bind:checkOutBuyerInfoNamePayment")
fun TextView.checkOutBuyerInfoName(aBuyer: Buyer?, aPaymentMethod: MoolaPaymentMethod?) {
    // The builder collects "first last", with a trailing space after the first name.
    val builder = StringBuilder()
    var nameFilled = false

    aBuyer?.apply {
        when (aBuyer.firstName.isNullOrEmpty()) {
            false -> builder.append("${aBuyer.firstName} ")
            else -> nameFilled = false
        }
        when (aBuyer.lastName.isNullOrEmpty()) {
            false -> builder.append("${aBuyer.lastName}")
            else -> nameFilled = false
        }
        // nameFilled ends true only when both names are non-empty.
        nameFilled = if (aBuyer.firstName.isNullOrEmpty() || aBuyer.lastName.isNullOrEmpty()) {
            false
        } else {
            true
        }
    }

    // A non-empty builder shows the name, even a partial one; the colour is light gray when the
    // name is complete or the payment is BTC, and the error colour otherwise.
    when (builder.isNotEmpty()) {
        true -> {
            text = builder.toString()
            when (nameFilled) {
                true -> setTextColor(context.getColor(R.color.moolaTextColorLightGray))
                false -> when (aPaymentMethod?.paymentMethodType) {
                    PaymentMethodEnum.BTC.name -> setTextColor(context.getColor(R.color.moolaTextColorLightGray))
                    else -> setTextColor(context.getColor(R.color.moolaAddCardErrorColor))
                }
            }
        }
        else -> text = when (aPaymentMethod?.paymentMethodType) {
            PaymentMethodEnum.BTC.name -> {
                setTextColor(context.getColor(R.color.moolaTextColorLightGray))
                context.getString(R.string.checkout_name_subtext)
            }
            else -> {
                setTextColor(context.getColor(R.color.moolaAddCardErrorColor))
                context.getString(R.string.checkout_name_required_subtext)
            }
        }
    }
}

@BindingAdapter("bind:checkOutBuyerInfoEmailBuyer", "bind:checkOutBuyerInfoEmailPayment")
fun TextView.checkOutBuyerInfoEmail(aBuyer: Buyer?, aPaymentMethod: MoolaPaymentMethod?) {
    // A null buyer leaves the view unchanged; a present email is shown in a fixed colour.
    aBuyer?.let { buyer ->
        when (buyer.email.isNullOrEmpty()) {
            false -> {
                text = buyer.email
                setTextColor(Color.parseColor("#1F2B4A"))
            }
            else -> {
                // When the email is missing, BTC payments get the plain subtext in gray, and every
                // other or null payment method gets the required subtext in the error colour.
                text = when (aPaymentMethod?.paymentMethodType) {
                    PaymentMethodEnum.BTC.name -> {
                        setTextColor(context.getColor(R.color.moolaTextColorLightGray))
                        context.getString(R.string.checkout_email_subtext)
                    }
                    else -> {
                        setTextColor(context.getColor(R.color.moolaAddCardErrorColor))
                        context.getString(R.string.checkout_email_required_subtext)
                    }
                }
            }
        }
    }
}

@BindingAdapter("bind:checkOutBuyerInfoPhoneBuyer", "bind:checkOutBuyerInfoPhonePayment")
fun TextView.checkOutBuyerInfoPhone(aBuyer: Buyer?, aPaymentMethod: MoolaPaymentMethod?) {
    aBuyer?.let { buyer ->
        when (buyer.phoneNumber.isNullOrEmpty()) {
            false -> {
                // A present phone number is reformatted through CheckoutUtils.formatedPhoneNumber
                // before display.
                text = CheckoutUtils.formatedPhoneNumber(buyer.phoneNumber!!)
                setTextColor(Color.parseColor("#1F2B4A"))
            }
            else -> {
                text = when (aPaymentMethod?.paymentMethodType) {
                    PaymentMethodEnum.BTC.name -> {
                        setTextColor(context.getColor(R.color.moolaTextColorLightGray))
                        context.getString(R.string.checkout_phone_number_subtext)
                    }
                    else -> {
                        setTextColor(context.getColor(R.color.moolaAddCardErrorColor))
                        context.getString(R.string.checkout_phone_number_required_subtext)
                    }
                }
            }
        }
    }
}

@BindingAdapter("bind:totalBalance")
fun TextView.setTotalBalance(balanceInCents: Int) {
    // Divides by 100 and keeps two decimals, for example 1234 -> "$12.34"; String.format uses the
    // default locale, so the decimal separator can differ.
    text = "$" + String.format("%.02f", balanceInCents.toFloat() / 100)
}
