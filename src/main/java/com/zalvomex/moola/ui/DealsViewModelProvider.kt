/*
 * Gets the activity-scoped deals view model and sets its load-finished callback, so the activity's
 * finished count advances once deals have loaded.
 */
package com.zalvomex.moola.ui

import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moolaapi.database.DealsBox

class DealsViewModelProvider(private val activity: AuthActivity) : () -> DealsViewModel {

  override fun invoke(): DealsViewModel {
    val vm = ViewModelProvider(activity).get(DealsViewModel::class.java)
    vm.loadFinished = {
      ActiveSession.needToReloadDeals = DealsBox.getAllCategories().isEmpty()
      activity.updateFinishedCount()
    }
    return vm
  }

}
