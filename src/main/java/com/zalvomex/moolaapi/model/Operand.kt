/*
 * Two operation values named after the HTTP POST and DELETE methods.
 */
package com.zalvomex.moolaapi.model

enum class Operand {
    POST,
    DELETE
}
