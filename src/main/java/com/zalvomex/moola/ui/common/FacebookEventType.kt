/*
 * Event names for FacebookAnalytics.log; each constant's name is sent as-is.
 */
package com.zalvomex.moola.ui.common

enum class FacebookEventType {
    notification_open
}
