/*
 * On invocation, dismisses the progress dialog of the owner's activity.
 */
package com.zalvomex.moola.ui

internal class SearchFailedCallback(private val owner: SearchViewModelInitializer) : () -> Unit {
  override fun invoke() {
    owner.activity.circleProgress.dismiss()
  }
}
