/*
 * Immutable pair of an image's numeric id and its filename.
 */
package com.zalvomex.moolaapi.model

data class ImageResponse(
    val id: Long,
    val filename: String
)
