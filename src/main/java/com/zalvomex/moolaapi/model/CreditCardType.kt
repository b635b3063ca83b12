package com.zalvomex.moolaapi.model

/**
 * List of different types of credit card
 */
enum class CreditCardType {
    /**
     * Declaration order sets each ordinal; keep UNKNOWN last when adding types.
     */
    VISA,
    MC,
    AMEX,
    DINERS,
    DISCOVER,
    JCB,
    UATP,
    UNKNOWN
}
