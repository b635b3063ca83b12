/*
 * Two merchant states; valueOf lookups must match the mixed-case names exactly.
 */
package com.zalvomex.moolaapi.model

enum class MerchantStatus {
    Published, Archived
}
