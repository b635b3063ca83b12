/*
 * Wraps an optional list of sync card response commands.
 */
package com.zalvomex.moolaapi.model

data class ListOfSyncCardResponses(
    var commands: List<SyncCardResponse>? = null
)
