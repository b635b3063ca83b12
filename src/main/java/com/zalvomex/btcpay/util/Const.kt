/*
 * Holds a compile-time constant in a companion object, read without an instance.
 */
package com.zalvomex.btcpay.util

class Const {

    companion object {

        const val INVOICE_EXPIRE_INTERVAL_MINS = 30
    }
}
