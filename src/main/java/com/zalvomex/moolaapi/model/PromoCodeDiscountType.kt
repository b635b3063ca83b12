/*
 * Distinguishes a fixed dollar discount from a percentage discount.
 */
package com.zalvomex.moolaapi.model

enum class PromoCodeDiscountType {
    DollarValueOff,
    PercentageOff
}
