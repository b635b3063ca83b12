/*
 * Data-binding adapters for the card verification screen, each filling one ImageView or TextView
 * from a PaymentMethod. A null PaymentMethod leaves the view unchanged. The brand icon and brand
 * text come from the creditCardType enum's name. The remaining-attempts count and trigger time
 * come from the mini-auth fields.
 */
package com.zalvomex.moola.ui.common.bindingadaptors

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.utils.TimeUtils
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.model.PaymentMethod

@BindingAdapter("bind:setCreditCardImagePaymentMethod")
fun ImageView.setCreditCardImage(aPaymentMethod: PaymentMethod?) {
    if (aPaymentMethod != null) {
        // A null card type, or a name missing from ICON_RESOURCE_MAP, leaves the image unchanged.
        aPaymentMethod.creditCardType?.name?.let {
            Const.ICON_RESOURCE_MAP[it]?.let { iconResource ->
                setImageResource(iconResource)
            }
        }
    }
}

@BindingAdapter("bind:setCreditCardBrandTextPaymentMethod")
fun TextView.setCreditCardBrandText(aPaymentMethod: PaymentMethod?) {
    if (aPaymentMethod != null) {
        // Unlike the checkout adapter, this shows the raw enum name rather than a
        // STRING_RESOURCE_MAP label, with the last four digits bolded through <b>.
        val cardBrandAndLastDigits: String = "${aPaymentMethod.creditCardType?.name} Ending in <b>${aPaymentMethod.cardLastFourDigits}</b>"
        text = Html.fromHtml(cardBrandAndLastDigits, Html.FROM_HTML_MODE_COMPACT)
    }
}

@BindingAdapter("bind:setRemainingAttemptsPaymentMethod")
fun TextView.setRemainingAttempts(aPaymentMethod: PaymentMethod?) {
    if (aPaymentMethod != null) {
        // Remaining attempts are allowed minus attempted, with no clamping; for example, 3 allowed
        // and 1 attempted shows "2", and more attempts than allowed would show a negative number.
        val remainingAttempts: String = (aPaymentMethod.miniAuthMaxAttemptsAllowed - aPaymentMethod.miniAuthAttempted).toString()
        text = context.getString(R.string.remaining_attempts, remainingAttempts)
    }
}

@BindingAdapter("bind:setVerificationTriggerTimePaymentMethod")
fun TextView.setVerificationTriggerTime(aPaymentMethod: PaymentMethod?) {
    if (aPaymentMethod != null) {
        // The date formatting is delegated entirely to TimeUtils.convertToVerificationDateDisplay.
        text = TimeUtils.convertToVerificationDateDisplay(aPaymentMethod.miniAuthDateCreated)
    }
}

@BindingAdapter("bind:setVerificationSentHintTextPaymentMethod")
fun TextView.setVerificationSentHintText(aPaymentMethod: PaymentMethod?) {
    if (aPaymentMethod != null) {
        text = context.getString(R.string.we_have_sent_pre_authorization, aPaymentMethod.cardLastFourDigits)
    }
}
