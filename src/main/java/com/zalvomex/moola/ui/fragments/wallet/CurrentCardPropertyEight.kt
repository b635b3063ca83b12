/*
 * Gives a bound reference to this fragment's currentCard property.
 */
package com.zalvomex.moola.ui.fragments.wallet

internal fun CardDetailsFragment.currentCardPropertyEight() = this::currentCard
