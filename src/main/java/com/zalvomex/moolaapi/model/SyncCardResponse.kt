/*
 * Carries one card's status text, idempotent key, image ids and optional error details.
 */
package com.zalvomex.moolaapi.model

data class SyncCardResponse(
        var cardId: Long?,
        var idempotentKey : Long,
        var exception : SyncCardResponseException?,
        var status: String,
        var frontImgId : Long?,
        var backImgId : Long?
) {
    /**
     * True only when status exactly matches COMPLETE, case-sensitively.
     */
    fun isCompleted () : Boolean {
        return status == "COMPLETE"
    }
}
