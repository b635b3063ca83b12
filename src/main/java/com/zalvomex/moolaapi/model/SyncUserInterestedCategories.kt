/*
 * Holds an optional mutable list of interest strings, null by default.
 */
package com.zalvomex.moolaapi.model

data class SyncUserInterestedCategories(
    var userSelectedInterests: MutableList<String>? = null
)
