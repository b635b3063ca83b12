/*
 * Tracks cellular availability by registering itself as a network callback and mirroring the
 * result into ApiSession.cellular. Nothing is tracked until enable() runs. Each time a matching
 * network becomes available, it also queues a card sync, so pending card commands are sent once
 * the device is back online.
 */
package com.zalvomex.moola.service

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.zalvomex.moolaapi.model.ApiSession

import timber.log.Timber

class CellularConnectionStateMonitor(
    private val context: Context,
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()
) : ConnectivityManager.NetworkCallback() {

    private lateinit var connectivityManager: ConnectivityManager

    fun enable() {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, this)
    }

    override fun onUnavailable() {
        ApiSession.cellular = false
        Timber.d("onUnavailable")
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        // "maxMsToLive" is the number of milliseconds until loss.
        Timber.d("onLosing")
    }

    override fun onLost(network: Network) {
        Timber.d("onLost")
        ApiSession.cellular = false

    }

    override fun onAvailable(network: Network) {
        ApiSession.cellular = true
        // This fires on every availability event. The sync service stops at once when no commands
        // are queued.
        SyncCardsService.enqueueWork(context, Intent())
    }
}
