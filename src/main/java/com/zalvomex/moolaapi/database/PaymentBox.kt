/*
 * Reads and clears stored Payment entities through ObjectBox. Every read goes through
 * getAllPaymentFromPaymentBox, which filters by the Prefs.userId value current at call time. The
 * public readers then either unwrap each payment's method, in query order, or pick one method by
 * its reference.
 */
package com.zalvomex.moolaapi.database

import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.Prefs
import io.objectbox.Box

/**
 * Helper for accessing the [Payment] objects stored by ObjectBox
 *
 * Payments are read only for the userId that matches [Prefs.userId], a property assigned on Login
 */

class PaymentBox {
    companion object {
        private fun getPaymentBox(): Box<Payment> {
            return ObjectBox.boxStore.boxFor(Payment::class.java)
        }

        fun removeAllPaymentsInPaymentBox() {
            // Unlike the reads, this is not filtered by user, so it deletes every stored Payment.
            getPaymentBox().removeAll()
        }

        private fun getAllPaymentFromPaymentBox(): List<Payment> {
            val builder = getPaymentBox().query()
            // Rows for other user ids stay stored but are left out of the results.
            builder.equal(Payment_.userId, Prefs.userId)
            val query = builder.build()
            return query.find()
        }

        fun getPaymentMethodsFromPaymentBox(): List<MoolaPaymentMethod> {
            val paymentMethods = mutableListOf<MoolaPaymentMethod>()
            val payments = getAllPaymentFromPaymentBox()
            for (payment in payments) {
                paymentMethods.add(payment.paymentMethod)
            }
            return paymentMethods
        }

        fun getStripeTokenFromTokenId(paymentMethodId: String?): MoolaPaymentMethod? {
            val payments = getAllPaymentFromPaymentBox()

            return if (!payments.isNullOrEmpty()) {
                var inputPayment: Payment? = null
                for (payment in payments) {
                    // This matches on paymentReference, not the local id, and the first match
                    // wins. A null paymentMethodId matches only a null reference.
                    if (payment.paymentMethod.paymentReference == paymentMethodId) {
                        inputPayment = payment
                        break
                    }
                }
                inputPayment?.paymentMethod
            } else {
                null
            }
        }
    }
}
