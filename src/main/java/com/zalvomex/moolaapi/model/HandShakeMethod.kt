/*
 * Handshake kinds, Seen or Opened, held in HandShakeCard's method field.
 */
package com.zalvomex.moolaapi.model

enum class HandShakeMethod {
    Seen,
    Opened
}
