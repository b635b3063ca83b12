/*
 * Holds buyer contact details, each optional, and reports whether a required one is missing.
 */
package com.zalvomex.moolaapi.model

data class Buyer(
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var phoneNumber: String? = null,
    var phoneCountryCode: String? = null
) {
    /**
     * True if first name, last name, email or phone number is null or empty; phoneCountryCode is
     * not checked.
     */
    fun isNullOrEmpty(): Boolean {
        return (firstName.isNullOrEmpty() ||
                lastName.isNullOrEmpty() ||
                email.isNullOrEmpty() ||
                phoneNumber.isNullOrEmpty())
    }
}
