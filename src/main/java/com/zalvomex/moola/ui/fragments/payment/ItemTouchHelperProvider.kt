/*
 * Builds an ItemTouchHelper around a SwipeController given PaymentMethodSwipeActions. Those
 * actions reach the fragment through this provider's public fragment property.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.recyclerview.widget.ItemTouchHelper

internal class ItemTouchHelperProvider(
    val fragment: SelectPaymentMethodFragment
) : () -> ItemTouchHelper {

    override operator fun invoke() = ItemTouchHelper(
        SwipeController(PaymentMethodSwipeActions(this))
    )

}
