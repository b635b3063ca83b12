/*
 * Hands back the activity's own cards view model after wiring its callbacks: a completed fetch
 * advances the finished count, and a failed one dismisses the progress dialog.
 */
package com.zalvomex.moola.ui

import com.zalvomex.moola.viewmodels.CardsViewModel

class CardsViewModelProvider(private val activity: AuthActivity) : () -> CardsViewModel {

  override operator fun invoke(): CardsViewModel {
    val vm = activity.cardsViewModel
    vm.fetchCardsCompleted = {
      activity.updateFinishedCount()
    }
    vm.fetchCardsFailed = {
      activity.circleProgress.dismiss()
    }
    return vm
  }

}
