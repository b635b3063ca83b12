/*
 * Image payload holding an optional format label and Base64 text, which is empty by default.
 */
package com.zalvomex.moolaapi.model

data class MoolaImage(
    val format: String? = null,
    val base64RawData: String = ""
)
