/*
 * Logs the API error response at debug level with a "DELETE" prefix. The response code is ignored.
 */
package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moolaapi.net.ApiErrorResponse

import timber.log.Timber

internal object DeleteResponseLogger : (Int, ApiErrorResponse) -> Unit {
    override operator fun invoke(responseCode: Int, it: ApiErrorResponse) = Timber.d("DELETE $it")
}
