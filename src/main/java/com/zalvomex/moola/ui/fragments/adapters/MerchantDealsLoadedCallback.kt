/*
 * Default callback taking no arguments; invoking it does nothing at all.
 */
package com.zalvomex.moola.ui.fragments.adapters

internal object MerchantDealsLoadedCallback : () -> Unit {
    override fun invoke() { }
}
