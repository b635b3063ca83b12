package com.zalvomex.moola.ui

/**
 * Counts a finished search toward the activity's overall progress.
 */
class SearchFinishedCallback(private val owner: SearchViewModelProvider) : () -> Unit {
  override fun invoke() {
    owner.activity.updateFinishedCount()
  }
}
