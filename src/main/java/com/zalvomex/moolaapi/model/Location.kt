/*
 * Holds longitude and latitude as strings, not numbers.
 */
package com.zalvomex.moolaapi.model

data class Location(
    var long: String,
    var lat: String
)
