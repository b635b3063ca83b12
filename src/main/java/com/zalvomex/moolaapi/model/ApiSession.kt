/*
 * Keeps one process-wide set of session values in a singleton, shared by every caller.
 */
package com.zalvomex.moolaapi.model

object ApiSession {
    var userId: Long = -1
    var accessToken: String? = null
    var ownerKey: String? = null
    var serverIdentifier: String? = null
    var wifi = false
    var cellular = false

    /**
     * True when either network flag is set.
     */
    fun connected(): Boolean { return cellular || wifi }

}
