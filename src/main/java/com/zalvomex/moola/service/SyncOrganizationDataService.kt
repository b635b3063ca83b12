/*
 * Uploads locally queued organization events to the server as background work. Callers schedule it
 * through enqueueWork under one fixed job id, and onHandleWork then checks that the local box
 * holds data and a network is up. If so, it takes a snapshot of the queued items and sends them
 * with the current time through callApi. The success, error and exception callbacks and the skip
 * branch each call stopSelf.
 */
package com.zalvomex.moola.service

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.core.app.JobIntentService
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.database.OrganizationDataBox
import com.zalvomex.moolaapi.model.ListOfOrganizationEvents
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.callApi
import timber.log.Timber

class SyncOrganizationDataService : JobIntentService() {

    companion object {

        /**
         * Readable from anywhere but only settable inside the class, so every enqueue uses the
         * same job id.
         */
        var JOB_ID = Const.JOB_ID_SYNC_ORGANIZATION_DATA_SERVICE
            private set

        fun enqueueWork(context: Context, work: Intent) {
            Timber.e("enqueueWork")
            JobIntentService.enqueueWork(context, SyncOrganizationDataService::class.java, JOB_ID, work)
        }

    }

    override fun onHandleWork(intent: Intent) {
        Timber.e("onHandleWork")
        // Both checks must pass, so without a network the data simply stays stored until a later
        // run.
        if (!OrganizationDataBox.isOrganizationDataBoxEmpty() && isConnected()) {
            // The sent data is cleared only in the success callback, so a failed or thrown
            // request leaves it queued for the next run, as is data stored meanwhile.
            val queued = OrganizationDataBox.getOrganizationDataFromObjectBox()
            // The request body is built from the same snapshot that success later clears. orEmpty
            // turns a null conversion result into an empty payload rather than a failure.
            callApi(
                onSuccess = { _ ->
                    OrganizationDataBox.emptyOrganizationDataBox(queued)
                    stopSelf()
                },
                onError = { _, _ -> stopSelf() },
                onException = { stopSelf() },
                onFinish = {},
                apiMethod = { syncOrganizationDataAsync(accessToken = Prefs.accessToken,
                    request = ListOfOrganizationEvents(System.currentTimeMillis(), OrganizationDataBox.getOrganizationDataFromObjectBoxForSending(queued).orEmpty())) },
                showProgressBar = false
            )
        } else {
            stopSelf()
        }
    }

    private fun isConnected(): Boolean {
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // A null activeNetworkInfo, meaning no network, gives false through the safe call.
        return activeNetwork?.isConnected == true
    }
}
