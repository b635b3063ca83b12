/*
 * A callback object that does nothing when invoked, returning Unit.
 */
package com.zalvomex.moola.ui.fragments.wallet

internal object NavigateToEditCardCallback: () -> Unit {
    override fun invoke() = Unit
}
