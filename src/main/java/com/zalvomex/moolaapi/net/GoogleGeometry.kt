/*
 * Wraps one non-null location as the geometry of a GooglePlace.
 */
package com.zalvomex.moolaapi.net

data class GoogleGeometry(val location: GoogleLocation)
