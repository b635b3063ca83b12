/*
 * Constant names that HomeItem.type strings are matched against.
 */
package com.zalvomex.moola.viewmodels

enum class HomeItemDisplayType {
    Processing
}
