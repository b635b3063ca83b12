/*
 * Holds a screen's payment-method state and fills it from a supplied list, the local payment
 * store, an active session or the remote API through callApi. Lists go to paymentMethods and the
 * single chosen method goes to tokenFromTokenId, both with postValue so callers may run on any
 * thread. Results are also reported through the callback properties, which the UI must assign
 * before starting a call, because their defaults do nothing.
 */
package com.zalvomex.moola.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moolaapi.database.Merchant
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.database.PaymentBox
import com.zalvomex.moolaapi.model.CreditCard
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodEnum
import com.zalvomex.moolaapi.model.PaymentMethodsResponse
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.callApi

import timber.log.Timber

class PaymentsViewModel(val app: Application) : AndroidViewModel(app) {

    /**
     * Holds whole lists; the profile API loader posts an empty list on error or exception and
     * posts nothing on timeout.
     */
    var paymentMethods: MutableLiveData<List<MoolaPaymentMethod>> = MutableLiveData()
    /**
     * Holds the one method chosen for checkout, from an active session or from the checkout
     * loader's selection rules.
     */
    var tokenFromTokenId: MutableLiveData<MoolaPaymentMethod> = MutableLiveData()
    /**
     * Runs only when adding a card returns a non-null method; a null payload triggers neither add
     * callback.
     */
    var addCCSuccessfully: (MoolaPaymentMethod) -> Unit = { }
    var addCCUnsuccessfully: () -> Unit = {}
    /**
     * Receives the checkout choice, or null when nothing could be chosen or the request failed,
     * errored or timed out.
     */
    var loadLastUsedPaymentMethod: (MoolaPaymentMethod?) -> Unit = { }

    fun loadTestPaymentMethodsFromList(listOfMethods: List<MoolaPaymentMethod>) {
        paymentMethods.postValue(listOfMethods)
    }

    fun loadPaymenMethodsFromSavedCreditCards() {
        paymentMethods.postValue(PaymentBox.getPaymentMethodsFromPaymentBox())
    }

    fun loadFromActiveSession(aMoolaPaymentMethod: MoolaPaymentMethod) {
        tokenFromTokenId.postValue(aMoolaPaymentMethod)
    }

    /**
     * Picks one method for the deal in this order: a saved BTC method if the merchant allows it,
     * then the response entry matching the saved reference, then the first entry, else null. For
     * example, with saved reference R2 and a response of R1, R2, R3, the result is R2.
     */
    fun loadFirstOneFromPaymentMethodAPIForCheckout(context: Context, dealId: Long) {
        callApi(onSuccess = { paymentMethodsResponse: PaymentMethodsResponse? ->
            Timber.d("loadPaymentMethodsFromProfileApi " + paymentMethodsResponse)
            Timber.d("loadPaymentMethodsFromProfileApi " + Prefs.lastUsedPaymentMethod)


            //BTC HANDLING
            //-----
            //For Bitcoin Excluded merchants, just return the first one
            if (paymentMethodsResponse != null) {
                // This check applies only to a non-null response, and the saved BTC method is
                // reused without checking that it appears in the response.
                if (Prefs.lastUsedPaymentMethod?.paymentMethodType == PaymentMethodEnum.BTC.name) {
                    val currentMerchant: Merchant? =
                        MerchantBox.getMerchantFromID(dealId)
                    // A merchant that is missing or has a null flag gives a value other than true,
                    // so it falls to the else branch and the BTC method is reused.
                    if (currentMerchant?.bitcoinNotAllowed == true) {
                        //Not allowed to run this part, continue


                    } else {
                        tokenFromTokenId.postValue(Prefs.lastUsedPaymentMethod)
                        loadLastUsedPaymentMethod(Prefs.lastUsedPaymentMethod)
                        // This leaves only the onSuccess lambda, so the reference matching below
                        // is skipped.
                        return@callApi
                    }
                }
            }

            if (paymentMethodsResponse != null) {
                // When the response is null, neither of the callbacks below runs, so the caller
                // gets no answer at all.
                val matchingPaymentReference = paymentMethodsResponse.paymentMethods?.firstOrNull {
                    it.paymentReference == Prefs.lastUsedPaymentMethod?.paymentReference

                }

                if (matchingPaymentReference != null) {
                    tokenFromTokenId.postValue(matchingPaymentReference)
                    loadLastUsedPaymentMethod(matchingPaymentReference)
                } else {


                    // This runs when no saved reference matches, for example when the saved method
                    // was removed from the account.
                    val firstReference = paymentMethodsResponse.paymentMethods?.firstOrNull()

                    if (firstReference != null) {
                        tokenFromTokenId.postValue(firstReference)
                        loadLastUsedPaymentMethod(firstReference)
                    } else {
                        // An empty or missing list is reported the same way as a failed request.
                        loadLastUsedPaymentMethod(null)
                    }

                }
            }
        },
            onError = { code, response ->
                Timber.d("loadPaymentMethodsFromProfileApi onError")
                loadLastUsedPaymentMethod(null)
            },
            onException = { exception ->
                Timber.d("loadPaymentMethodsFromProfileApi onException $exception")
                loadLastUsedPaymentMethod(null)
            },
            onTimeout = {
                Timber.d("loadPaymentMethodsFromProfileApi onTimeout")
                loadLastUsedPaymentMethod(null)
            },
            riskifiedLog = false,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            // The trailing lambda is the request that callApi performs, sending the saved access
            // token.
            fetchPaymentMethodsAsync(accessToken = Prefs.accessToken)
        }
    }

    fun addCCToAPI(creditCard: CreditCard, context: Context) {



        // Intersecting with a one-element list yields either that type or nothing, so the check
        // below asks only whether the card type is available. A null set of available types leaves
        // the intersection null, and the card is rejected.
        val intersection = CheckoutUtils.getAvailablePaymentMethodsAndCreditCardTypes()?.intersect(listOf(creditCard.creditCardType))?.toList()

        if (intersection?.contains(creditCard.creditCardType) == true) {
            //Is allowed, continue
        } else {
            // Rejection shows an alert and returns before any network call, and
            // addCCUnsuccessfully is not invoked.
            DialogUtils.showAlertWithText(
                context,
                "Card type not supported",
                "We only support" + " " + CheckoutUtils.getAvailableCreditCardText(false)
            ).show()
            return
        }

        // The timeout handler is empty, so a timed-out add reaches neither callback.
        callApi(
            onSuccess = { paymentMethod ->
                Timber.d("loadPaymentMethodsFromProfileApi $paymentMethod")

                if (paymentMethod != null) {

                    addCCSuccessfully(paymentMethod)

                }



            },
            onError = { code, response ->
                Timber.d("loadPaymentMethodsFromProfileApi onError")
                addCCUnsuccessfully()
            },
            onException = { exception ->
                Timber.d("loadPaymentMethodsFromProfileApi onException $exception")
                addCCUnsuccessfully()
            },
            onTimeout = {},
            riskifiedLog = true,
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context),
            showProgressBar = true,
            apiMethod = {
                addNewCCAsync(
                    accessToken = Prefs.accessToken,
                    addCC = creditCard
                )
            }

        )

    }

    //No progress, only through ProfileViewModel
    fun loadPaymentMethodsFromProfileApi(context: Context) {
        callApi(
            riskifiedLog = true,
            onSuccess = { paymentMethodsResponse ->
                Timber.d("loadPaymentMethodsFromProfileApi $paymentMethodsResponse")
                if (paymentMethodsResponse != null) {
                    // Google Pay entries are dropped from the profile list; for example, types CC,
                    // GooglePay and BTC become CC and BTC. A null list field in the response is
                    // posted as null.
                    paymentMethods.postValue(paymentMethodsResponse.paymentMethods?.filter {
                        it.paymentMethodType != PaymentMethodEnum.GooglePay.name
                    })
                }
            },
            onError = { code, response ->
                Timber.d("loadPaymentMethodsFromProfileApi onError")
                paymentMethods.postValue(listOf())
            },
            onException = { exception ->
                Timber.d("loadPaymentMethodsFromProfileApi onException $exception")
                paymentMethods.postValue(listOf())
            },
            onTimeout = {},
            isInternetConnected = AppUtils.isNetworkConnected(context),
            dialogProgressCircle = DialogUtils.showProgressCircleDialog(context),
            dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(context),
            dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(context, context.applicationContext),
            dialogConnectivity = DialogUtils.showConnectivityDialog(context)
        ) {
            // This is the same fetch the checkout loader uses; only the handling of the response
            // differs.
            fetchPaymentMethodsAsync(accessToken = Prefs.accessToken)
        }
    }

}
