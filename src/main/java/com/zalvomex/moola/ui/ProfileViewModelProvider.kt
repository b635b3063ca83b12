/*
 * Returns the activity-scoped profile view model with its profileFinished callback set to advance
 * the activity's finished count.
 */
package com.zalvomex.moola.ui

import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.viewmodels.ProfileViewModel

class ProfileViewModelProvider(private val activity: AuthActivity) : () -> ProfileViewModel {

  override fun invoke(): ProfileViewModel {
    val vm = ViewModelProvider(activity).get(ProfileViewModel::class.java)
    vm.profileFinished = {
      activity.updateFinishedCount()
    }
    return vm
  }

}
