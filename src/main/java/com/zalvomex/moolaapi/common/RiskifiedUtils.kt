/*
 * Wraps the Riskified beacon SDK in one process-wide beacon held in a companion object. start must
 * run first: it makes a fresh random session token, stores it in Prefs.riskifiedToken, then
 * creates and starts the beacon with that token. updateToken rotates the token on the running
 * beacon. Until start runs, the other methods only do nothing or return an empty id.
 */
package com.zalvomex.moolaapi.common

import android.content.Context
import com.riskified.android_sdk.RiskifiedBeaconMain
import com.riskified.android_sdk.RiskifiedBeaconMainInterface
import com.zalvomex.moolaapi.model.Prefs
import timber.log.Timber
import java.util.UUID

class RiskifiedUtils {

    companion object {

        /**
         * Null until start is called; every method checks this before touching the SDK.
         */
        var RXBeacon: RiskifiedBeaconMainInterface? = null

        fun start(context: Context, debug: Boolean) {
            // The token is saved before the beacon starts so that startBeacon reads the same value
            // from Prefs.
            Prefs.riskifiedToken = generateToken()

            RXBeacon = RiskifiedBeaconMain()
            if (RXBeacon != null) {
                RXBeacon?.startBeacon("store.example", Prefs.riskifiedToken, debug, context)
                Timber.d("RiskifiedBeacon start")
                logSensitiveDeviceInfo()
            }
        }

        fun updateToken() {
            // Without a prior start, a new token is still generated and saved, but no beacon is
            // told about it.
            Prefs.riskifiedToken = generateToken()
            if (RXBeacon != null) {
                RXBeacon?.updateSessionToken(Prefs.riskifiedToken)
                Timber.d("RiskifiedBeacon updateSessionToken")
                logSensitiveDeviceInfo()
            }
        }

        fun logRequest(url: String) {
            if (RXBeacon != null) {
                RXBeacon?.logRequest(url)
                Timber.d("RiskifiedBeacon logRequest " + url)
            }
        }

        fun getDeviceId(): String {
            var deviceId = ""
            if (RXBeacon != null) {
                val cookie = RXBeacon?.rCookie()
                Timber.d("RiskifiedBeacon getDeviceId " + cookie)
                // orEmpty maps a null cookie to "", so callers get an empty string both before
                // start and when the SDK returns no cookie.
                deviceId = cookie.orEmpty()
            }

            return deviceId
        }

        private fun generateToken(): String {
            // A random UUID in its 36-character text form, generated anew on each start and each
            // update.
            val token = UUID.randomUUID().toString()
            System.out.print("Riskified token: $token")
            return token
        }

        private fun logSensitiveDeviceInfo() {
            if (RXBeacon != null) {
                RXBeacon!!.logSensitiveDeviceInfo()
                Timber.d("RiskifiedBeacon logSensitiveDeviceInfo")
            }
        }
    }
}
