/*
 * Pairs an integer count with an optional mutable list of ScarcityRule entries, null by default.
 */
package com.zalvomex.moolaapi.model

data class ScarcityRules (
        var totalCount : Int,
        var rules : MutableList<ScarcityRule>? = null
)
