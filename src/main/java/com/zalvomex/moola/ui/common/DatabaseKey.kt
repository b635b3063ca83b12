/*
 * Key names: a root emergencyMessage key and its fields.
 */
package com.zalvomex.moola.ui.common

enum class DatabaseKey {
    // root
    emergencyMessage,
    //emergency message
    allowUserToClose,
    id,
    message,
    showToUsers,
    title
}
