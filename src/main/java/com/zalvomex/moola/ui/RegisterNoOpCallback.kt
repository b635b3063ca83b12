/*
 * Singleton no-argument callback whose invocation does nothing.
 */
package com.zalvomex.moola.ui

object RegisterNoOpCallback : () -> Unit {
  override fun invoke() {
    //NO OP
  }
}
