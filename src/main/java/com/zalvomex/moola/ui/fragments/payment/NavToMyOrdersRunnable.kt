/*
 * When run, navigates the held controller to the order history screen.
 */
package com.zalvomex.moola.ui.fragments.payment

import androidx.navigation.NavController

import com.zalvomex.moola.R

internal class NavToMyOrdersRunnable(private val controller: NavController) : Runnable {

    override fun run() {
        controller.navigate(R.id.orderHistoryFragment)
    }
}
