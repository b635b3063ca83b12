/*
 * Holds the list of places parsed from a nearby-search reply.
 */
package com.zalvomex.moolaapi.net

data class PlaceResponse(val results:List<GooglePlace>)
