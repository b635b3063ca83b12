/*
 * Spend segment buckets, declared from no spend up to super spender.
 */
package com.zalvomex.moola.ui.common

enum class SpendSegmentRange {
    no_spend, 
    low_spenders,
    medium_spenders,
    big_spenders,
    super_spender
}
