/*
 * Holds a named map point with its merchant id, coordinates and address.
 */
package com.zalvomex.moolaapi.database

data class MerchantInfoView(
        var id: Long? = 0L,
        var name: String? = null,
        var merchantId: Long? = -1L,
        var lat: Double = 0.0,
        var lng: Double = 0.0,
        var address: String? = null
)
