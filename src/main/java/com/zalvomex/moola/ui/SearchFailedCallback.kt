package com.zalvomex.moola.ui

/**
 * On failure only the spinner is dismissed; the count is not advanced.
 */
class SearchFailedCallback(private val owner: SearchViewModelProvider) : () -> Unit {
  override fun invoke() {
    owner.activity.circleProgress.dismiss()
  }
}
