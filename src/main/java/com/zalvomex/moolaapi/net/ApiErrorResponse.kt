/*
 * Wraps an error reply from the server, holding the request URI, HTTP method and a Reason, and
 * offers checks that each compare the reason's errorCode with one fixed name.
 */
package com.zalvomex.moolaapi.net

import com.zalvomex.moolaapi.common.Const

data class ApiErrorResponse(val requestUri: String? = null,
                            val httpMethod: String? = null,
                            val reason: Reason? = null) {
    /**
     * If reason or its errorCode is null the safe call yields null, which never equals a string,
     * so every check returns false.
     */
    fun isGoogleAlreadyInUseError() : Boolean {
        return reason?.errorCode == "GoogleAlreadyInUseError"
    }

    fun isEmailAlreadyExistsError() : Boolean {
        return reason?.errorCode == "EmailAlreadyExistsError"
    }

    fun isFacebookAlreadyInUserError() : Boolean {
        return reason?.errorCode == "FacebookAlreadyInUseError"
    }

    /**
     * Matches the enum constant's name, so renaming that constant changes the code this check
     * accepts.
     */
    fun isApiInternalServerError() : Boolean {
        return reason?.errorCode == Const.Companion.ServerError.ApiInternalServerError.name
    }

    fun isApiUnauthenticatedError() : Boolean {
        return reason?.errorCode == Const.Companion.ServerError.ApiUnauthenticatedError.name
    }

    fun isClaimCodeRequiredError() : Boolean {
        return reason?.errorCode == "ClaimCodeRequiredError"
    }

    fun isGiftClaimNotFoundError() : Boolean {
        return reason?.errorCode == "GiftClaimNotFoundError"
    }
}
