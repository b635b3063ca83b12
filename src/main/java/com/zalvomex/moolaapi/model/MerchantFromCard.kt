/*
 * Holds a merchant's identity, type, location and timestamps. Kotlin evaluates default arguments
 * on each construction, so every new instance gets its own MerchantBox.getUniqueMerchantUUID()
 * value and creation time unless the caller passes them.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.MerchantBox

data class MerchantFromCard(
    var id: Long? = null,
    var companyName: String? = null,
    var customMerchantId: String? = MerchantBox.getUniqueMerchantUUID(),
    var type: String?,
    var locationSearchTerm: String? = null,
    var countries: String? = null,
    var location: Location? = null,
    var defaultBarcodeType: String? = null,
    var dateCreated: Long? = System.currentTimeMillis(),
    var dateUpdated: Long? = System.currentTimeMillis()
) {
    /**
     * Compares the raw type string with the enum constant's name, so a null or differently cased
     * type yields false.
     */
    fun isPreregistered(): Boolean {
        return type == MerchantType.PRE_REGISTERED.name
    }
}
