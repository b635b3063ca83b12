/*
 * Immutable location data; every coordinate and address field is optional and defaults to null.
 */
package com.zalvomex.moolaapi.model

data class LocationInfo(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val city: String? = null,
    val region: String? = null,
    val postalCode: String? = null
)
