/*
 * Holds an optional first name, last name and avatar URL.
 */
package com.zalvomex.moolaapi.model

data class Profile(var firstName: String? = null,
                   var lastName: String? = null,
                   var avatarUrl: String? = null)
