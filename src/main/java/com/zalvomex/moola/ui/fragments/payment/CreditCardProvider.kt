/*
 * Stateless factory that returns a new default-constructed CreditCard on every call.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moolaapi.model.CreditCard

internal object CreditCardProvider : () -> CreditCard {
    override operator fun invoke() = CreditCard()
}
