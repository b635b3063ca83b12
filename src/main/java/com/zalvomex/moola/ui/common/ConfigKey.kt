/*
 * Enumerates five configuration keys, named in lowercase with underscores.
 */
package com.zalvomex.moola.ui.common

enum class ConfigKey {
    message_content,
    message_title,
    should_show_message,
    otherdeals_exclude_categories,
    marketplace_keywords
}
