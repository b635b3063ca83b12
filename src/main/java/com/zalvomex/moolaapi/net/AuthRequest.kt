/*
 * Carries the fields of an authentication request, all optional, so each caller fills just the
 * ones it uses.
 */
package com.zalvomex.moolaapi.net

/**
 * Only email is a var, so it alone can be changed after the request is built.
 */
data class AuthRequest(val connectionType: String? = null,
                       val method: String? = null,
                       val accessToken: String? = null,
                       val token: String? = null,
                       val idToken: String? = null,
                       val serverAuthCode: String? = null,
                       val userId: String? = null,
                       val googleUserId: String? = null,
                       val givenName: String? = null,
                       val familyName: String? = null,
                       var email: String? = null,
                       val password: String? = null)
