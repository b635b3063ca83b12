/*
 * Logs the exception at debug level through Timber, prefixed with "DELETE".
 */
package com.zalvomex.moola.ui.fragments.payment

import timber.log.Timber

internal object DeleteErrorLogger : (Exception) -> Unit {
    override operator fun invoke(it: Exception) = Timber.d("DELETE $it")
}
