/*
 * Returns currentCard as a property reference bound to this fragment.
 */
package com.zalvomex.moola.ui.fragments.wallet

internal fun CardDetailsFragment.currentCardPropertySeven() = this::currentCard
