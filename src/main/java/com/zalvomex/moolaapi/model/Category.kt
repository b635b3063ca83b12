/*
 * Pairs a category name with a count, both fixed once built.
 */
package com.zalvomex.moolaapi.model

data class Category(val name: String, val count: Int)
