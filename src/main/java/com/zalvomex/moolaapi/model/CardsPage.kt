/*
 * Holds one page of Card rows with a total count set apart from the list's size.
 */
package com.zalvomex.moolaapi.model

import com.zalvomex.moolaapi.database.Card

data class CardsPage(
    var totalCount: Int = 0,
    var cards: List<Card>? = null
)
