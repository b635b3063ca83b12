/*
 * Base64 image payload; format defaults to "JPEG" but may be null.
 */
package com.zalvomex.moolaapi.model

data class ImgBase64 (
    var format: String? = "JPEG",

    var base64RawData: String,
)
