package com.zalvomex.moola.ui.fragments.payment

import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.Api

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.Response

internal class DeletePaymentMethodRequest(
    private val paymentMethodId: Long
) : (Api) -> Deferred<Response<ResponseBody>> {

    // The first parameter of the API call keeps its default value
    override operator fun invoke(api: Api) =
        api.deletePaymentMethodsAsync(accessToken = Prefs.accessToken, id = paymentMethodId)
}
