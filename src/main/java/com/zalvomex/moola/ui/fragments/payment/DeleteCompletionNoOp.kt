/*
 * Does nothing when invoked; fills a slot that needs a no-argument callback.
 */
package com.zalvomex.moola.ui.fragments.payment

internal object DeleteCompletionNoOp : () -> Unit {
    override operator fun invoke() {
    }
}
