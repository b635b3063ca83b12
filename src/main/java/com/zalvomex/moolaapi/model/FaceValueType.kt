/*
 * Lists two face value types, Range and Fixed, in that order.
 */
package com.zalvomex.moolaapi.model

enum class FaceValueType {
    Range,
    Fixed
}
