/*
 * Builds the checkout's PaymentsViewModel, scoped to the fragment through ViewModelProvider, and
 * installs a callback that reorders the payment-method rows. When the view model reports a
 * last-used method, the matching row in ll_payment_method_container is moved to the front, the
 * other rows keep their relative order, and the progress indicator is then dismissed. The callback
 * looks up the fragment's view on every call, so it must run only while that view exists, because
 * requireView throws otherwise.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.R
import com.zalvomex.moola.viewmodels.PaymentsViewModel
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.PaymentMethodEnum

internal class CheckoutPaymentsViewModelInit(private val fragment: CheckoutFragment) : () -> PaymentsViewModel {
    override fun invoke(): PaymentsViewModel {
        val vm = ViewModelProvider(fragment).get(PaymentsViewModel::class.java)

        // A null method skips the reordering but still reaches the progress dismissal below.
        vm.loadLastUsedPaymentMethod = fun(paymentMethod: MoolaPaymentMethod?) {
            if (paymentMethod != null) {
                val children = mutableListOf<View>()
                for (i in 0 until fragment.requireView().findViewById<LinearLayout>(R.id.ll_payment_method_container).childCount) {
                    children.add(fragment.requireView().findViewById<LinearLayout>(R.id.ll_payment_method_container).getChildAt(i))
                }

                val uiViewForPaymentMethodToBeAtTheTopOfTheList = when (paymentMethod.paymentMethodType) {
                    PaymentMethodEnum.BTC.name -> fragment.requireView().findViewById<LinearLayout>(R.id.payment_method_bitcoin_layout)
                    PaymentMethodEnum.GooglePay.name -> fragment.requireView().findViewById<LinearLayout>(R.id.payment_method_google_pay_layout)
                    PaymentMethodEnum.CreditCard.name -> fragment.requireView().findViewById<LinearLayout>(R.id.payment_method_credit_card_layout)
                    else -> null
                }

                // unknown payment method types leave the order unchanged (index -1)
                val uiViewIndex = children.indexOfFirst { it.id == uiViewForPaymentMethodToBeAtTheTopOfTheList?.id }
                // Index 0 means the row is already first, so nothing moves; for example, rows [A,
                // B, C] with C last used become [C, A, B].
                if (uiViewIndex > 0) {
                    val uiViewToMoveToTop = children.removeAt(uiViewIndex)
                    children.add(0, uiViewToMoveToTop)

                    // re-insert all children into the ll_payment_method_container
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_payment_method_container).removeAllViews()
                    children.forEach {
                        fragment.requireView().findViewById<LinearLayout>(R.id.ll_payment_method_container).addView(it)
                    }
                }
            }

            fragment.dismissCircleProgress()

        }

        return vm

    }
}
