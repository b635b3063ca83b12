/*
 * Sends the locally queued card commands to the server in the background and applies the results.
 * Work arrives through the companion's enqueueWork, which the network monitors call whenever a
 * network becomes available. Each run stops early when the command box is empty or no network is
 * connected. Otherwise every queued command goes out in one request, and each returned command
 * either updates the stored card and is dropped from the queue, or stays queued for the next run.
 */
package com.zalvomex.moola.service

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

import androidx.core.app.JobIntentService

import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.CommandBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.SyncCard
import com.zalvomex.moolaapi.net.callApi

import timber.log.Timber

class SyncCardsService : JobIntentService() {

    companion object {
        /**
         * This is read-only from outside, and every enqueue uses this same job id.
         */
        var JOB_ID = Const.JOB_ID_SYNC_CARDS_SERVICE
            private set
        fun enqueueWork(
            context: Context,
            work: Intent
        ) {
            Timber.e("enqueueWork")
            enqueueWork(
                context,
                SyncCardsService::class.java,
                JOB_ID,
                work
            )
        }
    }

    override fun onHandleWork(intent: Intent) {
        Timber.e("onHandleWork")
        if (CommandBox.isCommandBoxEmpty()) {
            stopSelf()
        } else {
            if (isConnected()) {
                // On success, a completed command whose card update fails keeps its queued
                // commands and is sent again on the next run. A command that is not completed is
                // removed either way, so that change is not retried. On an error or exception
                // nothing is removed, and everything waits for the next enqueue.
                callApi(
                    onSuccess = { response ->
                        response?.commands?.map { cardsInfo ->
                            if (cardsInfo.isCompleted()) {
                                // success insert or update card
                                if (CardBox.updateCardFromCommandsResponse(cardsInfo)) {
                                    // A null cardId skips removal, leaving that card's commands
                                    // queued.
                                    cardsInfo.cardId?.toLong()
                                        ?.let {
                                            CommandBox.removeCommands(it) // success
                                            // The sync time is stamped only when this removal
                                            // emptied the whole queue.
                                            if (CommandBox.isCommandBoxEmpty()) {
                                                // set last sync time
                                                AppUtils.updateSyncTime()
                                            }
                                        }
                                }
                            } else {
                                // error while insert or update card
                                cardsInfo.cardId?.toLong()?.let {
                                    CommandBox.removeCommands(it)
                                    if (CommandBox.isCommandBoxEmpty()) {
                                        // set last sync time
                                        AppUtils.updateSyncTime()
                                    }
                                }
                            }
                        }
                        Timber.e("success => ${response?.commands.toString()}")
                        stopSelf()
                    },
                    onError = { _, response ->
                        Timber.e("Error to retrieving cards => $response")
                        stopSelf()
                    },
                    onException = { t ->
                        Timber.e("FAILED to retrieving cards => ${t.message}")
                        stopSelf()
                    },
                    onFinish = {},
                    showProgressBar = false,
                    apiMethod = {
                        syncMyCardsAsync(
                            accessToken = Prefs.accessToken,
                            syncCard = SyncCard(commands = CommandBox.getCommandsFromObjectBoxForSending())
                        )
                    })
            } else {
                stopSelf()
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. With no active
     * network, the result is false.
     */
    private fun isConnected(): Boolean {
        val connectivityManager: ConnectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

}
