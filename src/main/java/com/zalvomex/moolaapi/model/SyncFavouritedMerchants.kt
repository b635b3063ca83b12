/*
 * Wraps an optional mutable list of FavouritedMerchants entries, null by default.
 */
package com.zalvomex.moolaapi.model

data class SyncFavouritedMerchants(
				var favouritedMerchants: MutableList<FavouritedMerchants>? = null
)
