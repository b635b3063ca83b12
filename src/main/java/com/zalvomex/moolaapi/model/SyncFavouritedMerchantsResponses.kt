/*
 * Has the same shape as SyncFavouritedMerchants: an optional FavouritedMerchants list, null by
 * default.
 */
package com.zalvomex.moolaapi.model

data class SyncFavouritedMerchantsResponses(
		var favouritedMerchants: MutableList<FavouritedMerchants>? = null
		)
