/*
 * Status values for a verification flow, from None through to Expired.
 */
package com.zalvomex.moolaapi.model

enum class MiniAuthStatusEnum {
    None,

    InProgress,

    Verified,

    FailedVerification,

    Expired;
}
