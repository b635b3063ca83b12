/*
 * Plain holder for a contact's name, phone number and email, each of which may be null.
 */
package com.zalvomex.moola.ui.fragments.adapters

data class DisplayContact(
    var name: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null
)
