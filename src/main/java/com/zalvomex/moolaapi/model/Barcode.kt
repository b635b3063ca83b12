/*
 * Holds a barcode record whose four fields are required and non-null.
 */
package com.zalvomex.moolaapi.model

data class Barcode(var id: Int, var type: String, var name: String, var imagePath: String)
