/*
 * Enumerates three bonus kinds, with NoBonus for the case of none.
 */
package com.zalvomex.moolaapi.model

enum class BonusValueType {
    FixedCard,
    PercentageOff,
    NoBonus
}
