/*
 * Wraps Firebase Remote Config in a singleton. init must run before any other call, because it
 * sets the lateinit instance, the fetch interval and the in-app defaults. Getters then look up
 * values by the ConfigKey constant's name. fetchAndActivate pulls and applies new values and runs
 * the callback only when the task succeeds.
 */
package com.zalvomex.moola.ui.common

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.zalvomex.moola.BuildConfig
import com.zalvomex.moola.R

object RemoteConfig {

    private lateinit var  remoteConfig: FirebaseRemoteConfig

    fun init() {

        remoteConfig = FirebaseRemoteConfig.getInstance()

        // Only the prod flavor waits an hour between fetches; every other flavor may refetch after
        // 10 seconds.
        val minimumFetchIntervalInSeconds = if (BuildConfig.FLAVOR == "prod") {
            3600L // one hour - 60 * 60
        } else {
            10L // 10 seconds
        }

        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minimumFetchIntervalInSeconds)
                .build()

        remoteConfig.setConfigSettingsAsync(remoteConfigSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun getStringValue(key: ConfigKey): String = remoteConfig.getString(key.name)

    fun getBooleanValue(key: ConfigKey) = remoteConfig.getBoolean(key.name)

    fun fetchAndActivate(onUpdated: () -> Unit = {}) {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) { onUpdated() }
                }
    }
}
