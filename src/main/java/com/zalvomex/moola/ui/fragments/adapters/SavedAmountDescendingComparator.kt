/*
 * Orders deals by saved amount, largest first.
 */
package com.zalvomex.moola.ui.fragments.adapters

import com.zalvomex.moolaapi.database.Deal

import java.util.Comparator

class SavedAmountDescendingComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val amount1 = (o1 as Deal).savedAmountInCents
        val amount2 = (o as Deal).savedAmountInCents
        // Arguments are swapped: o=500, o1=300 gives compareValues(300, 500) < 0, so o sorts
        // first.
        return compareValues(amount1, amount2)
    }
}
