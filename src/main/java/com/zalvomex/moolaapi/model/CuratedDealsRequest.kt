package com.zalvomex.moolaapi.model

/**
 * Represents a curated deals request
 */
data class CuratedDealsRequest (

    /** The longitude
     */
    var longitude: Double = 0.0,

    /** The latitude
     */
    var latitude: Double = 0.0
)
