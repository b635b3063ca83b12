/*
 * Gets the OrderViewModel scoped to the checkout fragment and sets its callbacks for order
 * success, order failure, the error dialog and three navigation actions, each bound to this
 * fragment. A later call returns the same instance for the fragment and replaces these callbacks.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.viewmodels.OrderViewModel

internal class OrderViewModelProvider(private val fragment: CheckoutFragment) : () -> OrderViewModel {

    override fun invoke(): OrderViewModel {
        val viewModel = ViewModelProvider(fragment).get(OrderViewModel::class.java)
        viewModel.newOrderPlaced = NewOrderPlacedHandler(fragment)
        // The error handler also takes the view model, because it uses the model's error-dialog
        // logic.
        viewModel.placeNewOrderError = PlaceNewOrderErrorHandler(viewModel, fragment)
        viewModel.showApiErrorDialog = ShowApiErrorDialogAction
        viewModel.navToPreviousPage = NavToPreviousPageAction(fragment)
        viewModel.navToMarketPlacePage = NavToMarketPlaceAction(fragment)
        viewModel.navToMyOrdersPage = NavToMyOrdersPageAction(fragment)
        return viewModel
    }
}
