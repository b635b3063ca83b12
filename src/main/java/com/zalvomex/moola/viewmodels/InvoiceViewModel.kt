/*
 * Keeps the state for an invoice payment screen: a countdown to invoice expiry, a list of inflated
 * payment rows, and an API lookup of an invoice by order id. Results go out through LiveData
 * fields and through the loadInvoice and invoiceExpire callbacks, which callers assign before
 * starting work. At most one countdown timer runs at a time, because startCountDown cancels any
 * previous timer before making a new one.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zalvomex.btcpay.model.InvoiceCryptoPaymentStatusEnum
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.model.Invoice
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.ApiErrorResponse
import com.zalvomex.moolaapi.net.callApi
import timber.log.Timber

class InvoiceViewModel(val app: Application) : AndroidViewModel(app) {

    //to be initialized by every activity/fragment . triggered when the invoice API call ends
    var loadInvoice: (invoice: Invoice?) -> Unit = { invoice -> }

    /**
     * Called only from the timer's onFinish; it is not called when startCountDown finds the
     * deadline already past.
     */
    var invoiceExpire:  () -> Unit = {}

    /**
     * Kept so a restart or cancelCountDown can stop the running timer.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Remaining time as "MM:SS".
     */
    val countDownText = MutableLiveData<String>()
    /**
     * Remaining time as a whole percentage of the full countdown length from
     * ActiveSession.btcCountdownMinutes.
     */
    val countDownProcess = MutableLiveData<Int>()
    val transactionDetailViews = MutableLiveData<List<View>>()

    /**
     * The deadline is the invoice's dateExpired, or now plus the full countdown length if there is
     * no invoice or no expiry date. The percentage is measured against the full length, so an
     * expiry further away than that length gives a value above 100.
     */
    fun startCountDown(invoice: Invoice?) {
        // Stops an earlier timer so that two timers never post to the same LiveData.
        countDownTimer?.cancel()
        val totalTime = 1000 * 60 * ActiveSession.btcCountdownMinutes
        val deadline =  invoice?.dateExpired ?:  System.currentTimeMillis() + totalTime
        val remainingTimeMillis = deadline - System.currentTimeMillis()
        if (remainingTimeMillis > 0) {
            // Example: with 15 minutes, totalTime is 900000; 450000 ms left gives 100 * 450000 /
            // 900000 = 50, and the text "07:30".
            val percentage = (100 * remainingTimeMillis / totalTime).toInt()
            countDownProcess.postValue(percentage)
            val minutes = remainingTimeMillis / 1000 / 60
            val seconds = remainingTimeMillis / 1000 % 60
            val remainingTimeString = String.format("%02d:%02d", minutes, seconds)
            countDownText.postValue(remainingTimeString)
            // Duration is recomputed from the current time, and the timer ticks every 1000 ms
            // until the deadline.
            val timer = object : CountDownTimer(deadline - System.currentTimeMillis(), 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    val percentage = (100 * millisUntilFinished / (1000 * 60 * ActiveSession.btcCountdownMinutes)).toInt()
                    countDownProcess.postValue(percentage)
                    val minutes = millisUntilFinished / 1000 / 60
                    val seconds = millisUntilFinished / 1000 % 60
                    val remainingTimeString = String.format("%02d:%02d", minutes, seconds)
                    countDownText.postValue(remainingTimeString)
                }

                override fun onFinish() {
                    countDownProcess.postValue(0)
                    countDownText.postValue("00:00")
                    invoiceExpire()
                }
            }
            countDownTimer = timer
            timer.start()

        } else {
            // The deadline has already passed, so the screen shows zero without starting a timer.
            countDownProcess.postValue(0)
            countDownText.postValue("00:00")
        }
    }

    fun cancelCountDown(){
        countDownTimer?.cancel()
        countDownTimer = null
    }


    /**
     * Builds one row per payment and posts the whole list once at the end. The !! operators throw
     * if cryptoInfo or its payments list is null.
     */
    fun generateTransactionDetailViews(invoice: Invoice, inflater: LayoutInflater, context: Context) {
        val views = ArrayList<View>()
        invoice.cryptoInfo!!.payments!!.forEach{payment  ->
            val v = inflater.inflate(R.layout.item_invoice_payment, null, false )
            val tx = v.findViewById<TextView>(R.id.tv_invoice_payment_item_trans_id)
            // The transaction id is shown underlined. Tapping it opens the payment URL with
            // ACTION_VIEW, and does nothing when the URL is null.
            tx.text = Html.fromHtml("<font color='#750dea'><u>" + payment.transactionId + "</u></font>" , Html.FROM_HTML_MODE_COMPACT)
            tx.setOnClickListener {
                payment.url?.let {
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                    context.startActivity(i)
                }
            }

            val status = v.findViewById<TextView>(R.id.tv_invoice_payment_item_status)
            status.text = payment.status?.name

            // Only Pending and Confirmed change the colour. Any other status, or a null status,
            // keeps the layout's default styling.
            payment.status?.let {
                when(it) {
                    InvoiceCryptoPaymentStatusEnum.Pending -> {
                        status.setTextColor(context.getColor(R.color.moolaOrderProcessing))
                        status.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0,
                            0, 0
                        )
                    }
                    InvoiceCryptoPaymentStatusEnum.Confirmed -> {
                        status.setTextColor(context.getColor(R.color.invoiceGreen))
                        status.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_circled_checkmark_green, 0,
                            0, 0
                        )
                    }
                    else -> {}
                }
            }

            val amount = v.findViewById<TextView>(R.id.tv_invoice_payment_item_amount)
            // Shows the amount followed by the invoice's crypto code.
            amount.text = "${payment.amount} ${invoice.cryptoInfo!!.cryptoCode}"
            views.add(v)
        }
        transactionDetailViews.postValue(views)
    }



    /**
     * Every outcome ends in loadInvoice. Success passes the invoice, which may be null, while an
     * API error and an exception both pass null, so callers cannot tell failure from an empty
     * result.
     */
    fun loadInvoiceFromOrderId(orderId: String, context: Context) {

        val onInvoiceSuccess: (result: Invoice?) -> Unit =
                {
                    Timber.d("loadInvoiceFromOrderId $it")
                    loadInvoice(it)
                }
        val onInvoiceError: (code: Int, error: ApiErrorResponse?) -> Unit =
                { code: Int, bodyError: ApiErrorResponse? ->
                    Timber.d("loadInvoiceFromOrderId onError")
                    loadInvoice(null)
                }

        val onInvoiceFailure: (error: Exception) -> Unit = {
            Timber.d("loadInvoiceFromOrderId onException $it")
            loadInvoice(null)
        }

        // No progress bar is requested. The dialog arguments are all produced from context before
        // callApi runs.
        callApi(
            onSuccess = onInvoiceSuccess,
            onError = onInvoiceError,
            onException = onInvoiceFailure,
            {},
            showProgressBar = false,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(
                    context,
                    context.applicationContext
            ),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            // Requests the invoice with the stored access token, using the order id as the invoice
            // id.
            getInvoiceByIdAsync(accessToken = Prefs.accessToken, id = orderId)
        }
    }
}
