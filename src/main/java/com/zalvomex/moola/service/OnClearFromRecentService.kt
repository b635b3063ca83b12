/*
 * A started service whose only job is to notice when the user swipes the app's task away. It then
 * overwrites the clipboard with an empty plain-text clip and stops itself.
 */
package com.zalvomex.moola.service

import android.app.Service
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.IBinder

import timber.log.Timber

class OnClearFromRecentService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("ClearFromRecentService Service Started")
        // If the system kills the service, it is not recreated, so the swipe-away hook is lost
        // until it is started again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("ClearFromRecentService Service Destroyed")
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.e("ClearFromRecentService")
        // Clear the clipboard when the task is swiped away
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager?
        clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
        stopSelf()

    }
}
