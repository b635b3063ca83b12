/*
 * Keeps a compile-time merchant id in a companion object, so callers read it without creating an
 * instance.
 */
package com.zalvomex.moola.ui.common.constants

class Const {
    companion object {
        // Kount merchant id for the device data collector (CheckoutUtils.runKount). Placeholder:
        // put the Kount-issued six-digit id here.
        const val kountMerchantId = 100000
    }
}
