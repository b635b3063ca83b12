package com.zalvomex.moola.ui.fragments.payment

/**
 * No-op callback for the Google Pay readiness check.
 */
object GooglePayCheckReadyAction : () -> Unit {

    /**
     * Intentionally empty; the readiness result needs no handling here.
     */
    override fun invoke() {
    }
}
