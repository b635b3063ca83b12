/*
 * Groups an error code, a message code and message parameters, all optional.
 */
package com.zalvomex.moolaapi.model

data class SyncCardResponseException (
        var errorCode: String? = null,
        var messageCode : String? = null,
        var messagesParams : MutableList<String>? = null
        )
