/*
 * Records a favourited merchant ID; dateCreated defaults to construction time in epoch
 * milliseconds.
 */
package com.zalvomex.moolaapi.model

data class FavouritedMerchants(
    var merchantId: Long? = null,
    var dateCreated: Long? = System.currentTimeMillis()
)
