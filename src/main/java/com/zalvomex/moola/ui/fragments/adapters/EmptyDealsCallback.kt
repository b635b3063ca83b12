package com.zalvomex.moola.ui.fragments.adapters

/**
 * Default handler for an empty deal list; does nothing when called.
 */
internal object EmptyDealsCallback : () -> Unit {
    override fun invoke() {
        // this is a no-op
    }
}
