/*
 * On invocation, advances the finished count on the owner's activity.
 */
package com.zalvomex.moola.ui

internal class SearchFinishedCallback(private val owner: SearchViewModelInitializer) : () -> Unit {
  override fun invoke() {
    owner.activity.updateFinishedCount()
  }
}
