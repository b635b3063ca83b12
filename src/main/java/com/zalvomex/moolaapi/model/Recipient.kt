/*
 * Holds an optional recipient name and email.
 */
package com.zalvomex.moolaapi.model

data class Recipient(var name: String? = null, var email: String? = null) {

    /**
     * Empty strings still count as set here.
     */
    fun allFieldsAreNull(): Boolean {
        return name == null && email == null
    }
}
