/*
 * Latitude and longitude pair stored as Float, with no defaults.
 */
package com.zalvomex.moolaapi.net

data class GoogleLocation(val lat: Float, val lng: Float)
