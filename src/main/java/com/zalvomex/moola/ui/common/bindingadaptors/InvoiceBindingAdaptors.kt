/*
 * Data-binding adapters that set a view's visibility, text or text colour from an invoice's
 * display payment status, so layouts can bind an Invoice directly. Each adapter takes a nullable
 * Invoice and treats null as one of its fallback cases. The detail-section and timer adapters
 * split on the same three statuses: PaidAwaitingConfirmations, PendingPartialPayment and
 * LatePayment. The title adapter sets both text and colour. The hint adapter sets only text and
 * has no Pending or ExpiredNotPaid case.
 */
package com.zalvomex.moola.ui.common.bindingadaptors

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.zalvomex.moola.R
import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.InvoicePaymentStatusTypeEnum

/**
 * Layout XML refers to each adapter by its bind: attribute name, so renaming one breaks every
 * layout that uses it.
 */
@BindingAdapter("bind:btcPaymentsSectionVisibilityInvoice")
fun LinearLayout.setBTCPaymentsSectionVisibility(aInvoice: Invoice?) {
    // Hidden for a null invoice, for an ExpiredNotPaid one, or when its payment list is empty and
    // it is not Cancelled. So a Cancelled invoice with no payments still shows the section.
    visibility = if (aInvoice == null
            || (aInvoice.cryptoInfo?.payments?.isNullOrEmpty() == true
                    && aInvoice.displayPaymentStatusType != InvoicePaymentStatusTypeEnum.Cancelled)
            || aInvoice.displayPaymentStatusType == InvoicePaymentStatusTypeEnum.ExpiredNotPaid) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

@BindingAdapter("bind:btcPaymentDetailSectionVisibilityInvoice")
fun LinearLayout.setBTCPaymentDetailSectionVisibility(aInvoice: Invoice?) {

    // This is null when the invoice is null, and null matches none of the statuses below, so the
    // section is GONE.
    val paymentStatus = aInvoice?.displayPaymentStatusType

    // Shown when showPaymentInfo is true, or when the status is one of the three listed, even if
    // showPaymentInfo is false or null.
    visibility = if (aInvoice?.showPaymentInfo == true
            || paymentStatus == InvoicePaymentStatusTypeEnum.PaidAwaitingConfirmations
            || paymentStatus == InvoicePaymentStatusTypeEnum.PendingPartialPayment
            || paymentStatus == InvoicePaymentStatusTypeEnum.LatePayment) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("bind:btcPaymentDetailTimerVisibilityInvoice")
fun LinearLayout.setBTCPaymentDetailTimerVisibility(aInvoice: Invoice?) {
    // Requires showPaymentInfo to be true and excludes exactly the three statuses that force the
    // detail section visible. For example, LatePayment with showPaymentInfo true shows the detail
    // section and hides the timer.
    visibility = if (aInvoice?.showPaymentInfo == true
            && aInvoice.displayPaymentStatusType != InvoicePaymentStatusTypeEnum.PaidAwaitingConfirmations
            && aInvoice.displayPaymentStatusType != InvoicePaymentStatusTypeEnum.PendingPartialPayment
            && aInvoice.displayPaymentStatusType != InvoicePaymentStatusTypeEnum.LatePayment) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("bind:btcInvoicePaymentStatusTitleInvoice")
fun TextView.setBTCInvoicePaymentStatusTitle(aInvoice: Invoice?) {
    // Each branch sets its colour before returning its string. A null invoice or an unlisted
    // status yields empty text and keeps whatever colour an earlier bind set.
    text = when (aInvoice?.displayPaymentStatusType) {
        // Pending, PendingPartialPayment, PaidAwaitingConfirmations and LatePayment use the
        // processing colour; PaymentConfirmed and Delivered use green; every other listed status
        // uses the failed colour.
        InvoicePaymentStatusTypeEnum.Pending -> {
            setTextColor(context.getColor(R.color.moolaOrderProcessing))
            context.getString(R.string.invoice_payment_status_title_pending)
        }
        InvoicePaymentStatusTypeEnum.ExpiredNotPaid -> {
            setTextColor(context.getColor(R.color.moolaOrderFailed))
            context.getString(R.string.invoice_payment_status_title_expired_not_paid)
        }
        InvoicePaymentStatusTypeEnum.PendingPartialPayment -> {
            setTextColor(context.getColor(R.color.moolaOrderProcessing))
            context.getString(R.string.invoice_payment_status_title_pending_partial_payment)
        }
        InvoicePaymentStatusTypeEnum.PaidAwaitingConfirmations -> {
            setTextColor(context.getColor(R.color.moolaOrderProcessing))
            context.getString(R.string.invoice_payment_status_title_paid_awaiting_confirmation)
        }
        InvoicePaymentStatusTypeEnum.PaymentConfirmed -> {
            setTextColor(context.getColor(R.color.invoiceGreen))
            context.getString(R.string.invoice_payment_status_title_payment_confirmed)
        }
        InvoicePaymentStatusTypeEnum.PaymentFailed -> {
            setTextColor(context.getColor(R.color.moolaOrderFailed))
            context.getString(R.string.invoice_payment_status_title_payment_failed)
        }
        InvoicePaymentStatusTypeEnum.Unfulfilled -> {
            setTextColor(context.getColor(R.color.moolaOrderFailed))
            context.getString(R.string.invoice_payment_status_title_unfulfilled)
        }
        InvoicePaymentStatusTypeEnum.Cancelled -> {
            setTextColor(context.getColor(R.color.moolaOrderFailed))
            context.getString(R.string.invoice_payment_status_title_cancelled)
        }
        InvoicePaymentStatusTypeEnum.LatePayment -> {
            setTextColor(context.getColor(R.color.moolaOrderProcessing))
            context.getString(R.string.invoice_payment_status_title_late_payment)
        }
        InvoicePaymentStatusTypeEnum.Delivered -> {
            setTextColor(context.getColor(R.color.invoiceGreen))
            context.getString(R.string.invoice_payment_status_title_delivered)
        }
        else -> ""
    }
}

@BindingAdapter("bind:btcInvoicePaymentStatusHintInvoice")
fun TextView.setBTCInvoicePaymentStatusHint(aInvoice: Invoice?) {
    // Sets text only, with no colour change. Pending and ExpiredNotPaid fall to the else branch
    // and get empty text, the same as a null invoice.
    text = when (aInvoice?.displayPaymentStatusType) {
        InvoicePaymentStatusTypeEnum.PendingPartialPayment -> {
            context.getString(R.string.invoice_payment_status_hint_pending_partial_payment)
        }
        InvoicePaymentStatusTypeEnum.PaidAwaitingConfirmations -> {
            context.getString(R.string.invoice_payment_status_hint_paid_awaiting_confirmation)
        }
        InvoicePaymentStatusTypeEnum.PaymentConfirmed -> {
            context.getString(R.string.invoice_payment_status_hint_payment_confirmed)
        }
        InvoicePaymentStatusTypeEnum.PaymentFailed -> {
            context.getString(R.string.invoice_payment_status_hint_payment_failed)
        }
        InvoicePaymentStatusTypeEnum.Unfulfilled -> {
            context.getString(R.string.invoice_payment_status_hint_unfulfilled)
        }
        InvoicePaymentStatusTypeEnum.Cancelled -> {
            context.getString(R.string.invoice_payment_status_hint_cancelled)
        }
        InvoicePaymentStatusTypeEnum.LatePayment -> {
            context.getString(R.string.invoice_payment_status_hint_late_payment)
        }
        InvoicePaymentStatusTypeEnum.Delivered -> {
            context.getString(R.string.invoice_payment_status_hint_delivered)
        }
        else -> ""
    }
}

@BindingAdapter("bind:contactUsButtonVisibilityInvoice")
fun ImageView.setContactUsButtonVisibility(aInvoice: Invoice?) {
    // Hidden only for ExpiredNotPaid. A null invoice leaves the button visible, because null never
    // equals that status.
    visibility = if (aInvoice?.displayPaymentStatusType == InvoicePaymentStatusTypeEnum.ExpiredNotPaid) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
