package com.zalvomex.moolaapi.model

/**
 * Which claim info statuses
 */
enum class ClaimInfoStatus {
    /**
     * Declaration order sets each ordinal, so add new statuses at the end.
     */
    Opened,
    Scheduled,
    Claimed,
    Locked
}
