/*
 * Describes a place with required geometry; icon, place_id and name default to null.
 */
package com.zalvomex.moolaapi.net

data class GooglePlace(val geometry: GoogleGeometry,
                       val icon: String? = null,
                       val place_id: String? = null,
                       val name: String? = null)
