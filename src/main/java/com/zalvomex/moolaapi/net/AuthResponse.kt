/*
 * Holds an authentication reply, including connection-type details and an optional Reason.
 */
package com.zalvomex.moolaapi.net

/**
 * Built with no arguments, id is -1 while every other field is null.
 */
data class AuthResponse(var id: Long? = -1L,
                        var email: String? = null,
                        var message: String? = null,
                        var type: String? = null,
                        var status: String? = null,
                        var value: String? = null,
                        var rejectedConnectionType: String? = null,
                        var linkedConnectionType: String? = null,
                        var reason: Reason? = null)
