package com.zalvomex.moolaapi.model

/**
 * Which claim gift operations
 */
enum class ClaimGiftOperation {
    /**
     * Declaration order sets each ordinal, so add new operations at the end.
     */
    ClaimByRecipient,
    ClaimByBuyer
}
