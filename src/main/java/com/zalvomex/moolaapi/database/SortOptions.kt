/*
 * Holds a sort option's enum value and its optional display text.
 */
package com.zalvomex.moolaapi.database

class SortOptions(
    val enumValue:String,
    val text:String?=null
)
