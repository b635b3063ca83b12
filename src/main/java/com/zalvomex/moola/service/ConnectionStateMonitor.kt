/*
 * Keeps ApiSession.wifi in step with Wi-Fi availability. Whenever a Wi-Fi network appears, it
 * queues a card sync so pending card commands are sent. The caller must invoke enable() once;
 * until then no callbacks arrive and the flag is never written.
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

/**
 * Same as the cellular monitor but for Wi-Fi transport, writing ApiSession.wifi instead.
 */
class ConnectionStateMonitor(
    private val context: Context,
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .build()
) : ConnectivityManager.NetworkCallback() {

    private lateinit var connectivityManager: ConnectivityManager

    fun enable() {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, this)
    }

    override fun onUnavailable() {
        ApiSession.wifi = false
        Timber.d("onUnavailable")
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        // "maxMsToLive" is the number of milliseconds until loss.
        Timber.d("onLosing")
    }

    /**
     * onLosing only logs, so the flag stays true until this call. The next onAvailable sets it
     * back to true.
     */
    override fun onLost(network: Network) {
        Timber.d("onLost")
        ApiSession.wifi = false

    }

    override fun onAvailable(network: Network) {
        ApiSession.wifi = true
        SyncCardsService.enqueueWork(context, Intent())
    }
}
