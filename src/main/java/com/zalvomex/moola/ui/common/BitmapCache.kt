/*
 * Process-wide in-memory map from string keys to bitmaps; add runs the factory immediately and
 * overwrites any existing key.
 */
package com.zalvomex.moola.ui.common

import android.graphics.Bitmap

object BitmapCache {
    private val bitmaps: MutableMap<String, Bitmap> = mutableMapOf()

    fun clear() {
        bitmaps.clear()
    }

    fun add(key: String, bitmap: () -> Bitmap) {
        bitmaps[key] = bitmap()
    }

    fun bitmapFrom(key: String): Bitmap? = bitmaps[key]
}
