/*
 * Wraps an optional DeviceInfo as the only field of a request.
 */
package com.zalvomex.moolaapi.model

data class DeviceInfoRequest (
    var deviceInfo: DeviceInfo? = null
)
