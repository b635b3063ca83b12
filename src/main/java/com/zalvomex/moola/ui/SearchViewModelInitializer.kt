/*
 * A function object that builds the activity's SearchViewModel. It attaches completion and failure
 * callbacks, each given this initializer, and then returns the model.
 */
package com.zalvomex.moola.ui

import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.viewmodels.SearchViewModel

internal class SearchViewModelInitializer(val activity: AuthActivity) : (() -> SearchViewModel) {
    override operator fun invoke(): SearchViewModel {
        // A provider scoped to the activity returns the same instance on repeat calls, so invoking
        // again only reassigns the callbacks on it.
        val vm = ViewModelProvider(activity).get(SearchViewModel::class.java)
        vm.fetchMerchantCompleted = SearchFinishedCallback(this)
        vm.fetchMerchantFailed = SearchFailedCallback(this)
        return vm
    }
}
