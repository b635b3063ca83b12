/*
 * Builds environment-specific document and image URLs, and runs Retrofit calls from Api inside
 * coroutines with optional dialogs and callbacks. callApi only turns the Response into its body
 * before delegating to callWithResponseApi. callWithResponseApi launches on the main dispatcher
 * and awaits syncCallApi. syncCallApi does the request on IO, reports failures through dialogs or
 * callbacks, and returns the Response. onFinish is called by callWithResponseApi after syncCallApi
 * returns, not by syncCallApi itself.
 */
package com.zalvomex.moolaapi.net

import android.app.Dialog
import com.google.gson.Gson
import com.zalvomex.moolaapi.common.RiskifiedUtils
import com.zalvomex.moolaapi.model.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

val String.docUrl: String
    get() = StringBuilder().let {
        it.append(
            Prefs.isPROD?.let { prod ->
                when (prod) {
                    "dev" -> "http://qa.wallet.example/documents/merchants"
                    "stage" -> "https://api-staging.wallet.example/documents/merchants"
                    else -> "https://api.wallet.example/documents/merchants"
                }
            } ?: "https://api.wallet.example/documents/merchants"
        ).append('/').append(this).toString()
    }

val String.imgUrl: String
    get() = StringBuilder().let {
        it.append(
            Prefs.isPROD?.let { prod ->
                when (prod) {
                    "dev" -> "http://qa.wallet.example/images"
                    "stage" -> "https://api-staging.wallet.example/assets/images"
                    else -> "https://api.wallet.example/assets/images"
                }
            } ?: "https://api.wallet.example/assets/images"
        ).append('/').append(this).toString()
    }

// Function forms of imgUrl, as the Box helpers and the screens call it
@JvmName("imgUrlOf")
fun getImgUrl(path: String) = path.imgUrl
/**
 * Both functions would compile to a static getImgUrl(String) on the file class, so distinct JVM
 * names are needed for them to coexist.
 */
@JvmName("imgUrlOfReceiver")
fun String.getImgUrl() = imgUrl

/**
 * This returns at once without waiting for the request. onSuccess may receive a null body even for
 * a successful response, for example one with no content.
 */
fun <T> callApi(
    onSuccess: (T?) -> Unit = {},
    onError: (Int, ApiErrorResponse?) -> Unit = { _, _ -> },
    onException: (Exception) -> Unit = {},
    onTimeout: () -> Unit = {},
    onFinish: () -> Unit = {},
    showProgressBar: Boolean = false,
    isInternetConnected: Boolean = true,
    riskifiedLog: Boolean = false,
    dialogProgressCircle: Dialog? = null,
    dialogServiceUnavailable: Dialog? = null,
    dialogApiUnauthenticated: Dialog? = null,
    dialogConnectivity: Dialog? = null,
    apiMethod: Api.() -> Deferred<Response<T>>
) =
    callWithResponseApi<T>(
        onSuccess = {
            onSuccess(it?.body())
        },
        onError = onError,
        onException = onException,
        onTimeout = onTimeout,
        onFinish = onFinish,
        showProgressBar = showProgressBar,
        isInternetConnected = isInternetConnected,
        riskifiedLog = riskifiedLog,
        dialogProgressCircle = dialogProgressCircle,
        dialogServiceUnavailable = dialogServiceUnavailable,
        dialogApiUnauthenticated = dialogApiUnauthenticated,
        dialogConnectivity = dialogConnectivity,
        apiMethod = apiMethod
    )

fun <T> callWithResponseApi(
    onSuccess: (Response<T>?) -> Unit = {},
    onError: (Int, ApiErrorResponse?) -> Unit = { _, _ -> },
    onException: (Exception) -> Unit = {},
    onTimeout: () -> Unit = {},
    onFinish: () -> Unit = {},
    showProgressBar: Boolean = false,
    isInternetConnected: Boolean = true,
    riskifiedLog: Boolean = false,
    dialogProgressCircle: Dialog? = null,
    dialogServiceUnavailable: Dialog? = null,
    dialogApiUnauthenticated: Dialog? = null,
    dialogConnectivity: Dialog? = null,
    apiMethod: Api.() -> Deferred<Response<T>>
) {
    // The coroutine runs on Main so that dialogs and callbacks touch the UI thread, while the
    // request itself moves to IO inside syncCallApi.
    CoroutineScope(Dispatchers.Main).launch {
        val response: Response<T>? = syncCallApi(
            showProgressBar = showProgressBar,
            isInternetConnected = isInternetConnected,
            riskifiedLog = riskifiedLog,
            dialogProgressCircle = dialogProgressCircle,
            dialogServiceUnavailable = dialogServiceUnavailable,
            dialogApiUnauthenticated = dialogApiUnauthenticated,
            dialogConnectivity = dialogConnectivity,
            onError = onError,
            onException = onException,
            onTimeout = onTimeout,
            onFinish = onFinish,
            apiMethod = apiMethod
        )
        // A null response, meaning offline or an exception, and a non-2xx response both skip
        // onSuccess. Their errors were already reported inside syncCallApi.
        if (response?.isSuccessful() == true) onSuccess(response)
        // This runs after every outcome, because syncCallApi ignores the onFinish it receives.
        onFinish()
    }
}

/**
 * This returns the response even when it is unsuccessful. It returns null when offline or when the
 * request itself threw.
 */
suspend fun <T> syncCallApi(
    showProgressBar: Boolean = false,
    isInternetConnected: Boolean = true,
    riskifiedLog: Boolean = false,
    dialogProgressCircle: Dialog? = null,
    dialogServiceUnavailable: Dialog? = null,
    dialogApiUnauthenticated: Dialog? = null,
    dialogConnectivity: Dialog? = null,
    onError: (Int, ApiErrorResponse?) -> Unit = { _, _ -> },
    onException: (Exception) -> Unit = {},
    onTimeout: () -> Unit = {},
    onFinish: () -> Unit = {},
    apiMethod: Api.() -> Deferred<Response<T>>
): Response<T>? {
    var response: Response<T>? = null
    // The connectivity dialog is shown only when showProgressBar is set, but onTimeout is always
    // called when offline.
    if (!isInternetConnected) {
        if (showProgressBar) dialogConnectivity?.show()
        onTimeout()
        return response
    }
    if (showProgressBar) dialogProgressCircle?.show()
    try {
        // await suspends until the call completes. Network or conversion failures jump to the
        // outer catch with response still null.
        response = withContext(Dispatchers.IO) { Api.getInstance().apiMethod().await() }
        // The circle is dismissed before any error dialog is shown. The finally block dismisses it
        // again for the exception path.
        if (showProgressBar) dialogProgressCircle?.dismiss()
        if (riskifiedLog) RiskifiedUtils.logRequest(response.raw().request().url().toString())
        if (!response.isSuccessful()) {
            // checking API Response Errors
            try {
                // A null or empty error body makes Gson return null. That leaves isErrorHandled
                // false and falls back to the generic handling below.
                val error = Gson().fromJson(
                    response.errorBody()?.string(),
                    ApiErrorResponse::class.java
                )
                var isErrorHandled = false
                if (error != null) {
                    when {
                        error.isApiInternalServerError() -> {
                            if (showProgressBar) {
                                if (dialogServiceUnavailable != null) {
                                    dialogServiceUnavailable.show()
                                } else {
                                    onError(response.code(), null)
                                }
                            } else {
                                onError(response.code(), null)
                            }
                            isErrorHandled = true
                        }
                        // Without an unauthenticated dialog, this branch leaves isErrorHandled
                        // false, so the error is reported through the generic fallback with a null
                        // body.
                        error.isApiUnauthenticatedError() -> {
                            if (dialogApiUnauthenticated != null) {
                                dialogApiUnauthenticated.show()
                                isErrorHandled = true
                            }
                        }
                        else -> {
                            // Only this branch passes the parsed error to the caller.
                            onError(response.code(), error)
                            isErrorHandled = true
                        }
                    }
                }
                if (!isErrorHandled) {
                    if (showProgressBar) {
                        if (dialogServiceUnavailable != null) {
                            dialogServiceUnavailable.show()
                        } else {
                            onError(response.code(), null)
                        }
                    } else {
                        onError(response.code(), null)
                    }
                }
            } catch (e: Exception) {
                // Malformed error JSON is treated like an unavailable service: the dialog is shown
                // if one is available, and onException is called otherwise.
                if (showProgressBar) {
                    if (dialogServiceUnavailable != null) {
                        dialogServiceUnavailable.show()
                    } else {
                        onException(e)
                    }
                } else {
                    onException(e)
                }
            }
        }
    } catch (e: Exception) {
        // Failures of the request itself land here, such as IO errors or a cancelled coroutine.
        if (showProgressBar) {
            if (dialogServiceUnavailable != null) {
                dialogServiceUnavailable.show()
            } else {
                onException(e)
            }
        } else {
            onException(e)
        }
    } finally {
        if (showProgressBar) dialogProgressCircle?.dismiss()
    }
    return response
}
