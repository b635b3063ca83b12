/*
 * Holds a postal address as six optional text fields, each null until set.
 */
package com.zalvomex.moolaapi.model

data class Address(
    var streetNumber: String? = null,
    var streetName: String? = null,
    var city: String? = null,
    var state: String? = null,
    var country: String? = null,
    var postalCode: String? = null
)
