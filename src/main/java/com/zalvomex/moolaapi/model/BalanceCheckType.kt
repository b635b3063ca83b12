/*
 * Lists three balance check kinds; the constructor string repeats each name but is not kept as a
 * property.
 */
package com.zalvomex.moolaapi.model

enum class BalanceCheckType(type: String) {
    NotAvailable("NotAvailable"),
    ExternalPage("ExternalPage"),
    MoolaApi("MoolaApi")
}
