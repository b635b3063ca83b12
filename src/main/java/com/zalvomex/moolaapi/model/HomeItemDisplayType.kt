/*
 * Display types for home items; Processing is the only constant.
 */
package com.zalvomex.moolaapi.model

enum class HomeItemDisplayType {
    Processing
}
