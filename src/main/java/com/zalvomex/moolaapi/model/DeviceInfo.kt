/*
 * Describes a requesting device by platform, versions, model, build details, rooted flag and
 * location; the time zone is set at construction to the default zone's short standard-time name.
 */
package com.zalvomex.moolaapi.model

import java.util.TimeZone

data class DeviceInfo(
    val platform : String? = "android",
    val appVersion : String? = null,
    val uniqueId : String? = null,
    val deviceModel : String? = null,
    val osVersion : String? = null,
    val deviceName : String? = null,
    val buildId : String? = null,
    val buildBoard : String? = null,
    val isRooted : Boolean? = false,
    val localTime : String? = null,
    val timeZone : String = TimeZone.getDefault()
        .getDisplayName(false, TimeZone.SHORT),
    val locationInfo : LocationInfo? = null
)
