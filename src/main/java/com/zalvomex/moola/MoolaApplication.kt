package com.zalvomex.moola

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.FacebookSdk
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.service.CellularConnectionStateMonitor
import com.zalvomex.moola.service.ConnectionStateMonitor
import com.zalvomex.moola.service.OnClearFromRecentService
import com.zalvomex.moola.ui.common.FacebookAnalytics
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.RealtimeDatabase
import com.zalvomex.moola.ui.common.RemoteConfig
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moolaapi.MoolaManager
import com.zalvomex.moolaapi.common.RiskifiedUtils
import com.zalvomex.moolaapi.model.Prefs
import java.util.Locale
import timber.log.Timber

open class MoolaApplication : Application(), LifecycleObserver {

    override fun onCreate() {
        super.onCreate()


        // Only the prod flavor plants ReleaseTree, which discards every log; all other flavors log
        // through DebugTree.
        if (BuildConfig.FLAVOR == "prod") Timber.plant(ReleaseTree())
        else Timber.plant(Timber.DebugTree())

        // init user prefs
        Prefs.init(applicationContext)

        // init core library
        MoolaManager.init(this) { context ->
            AuthUtils.logout(context, applicationContext)
        }

        //Start up two network connectivity monitors
        ConnectionStateMonitor(applicationContext).enable()
        CellularConnectionStateMonitor(applicationContext).enable()

        GoogleAnalytics.init(applicationContext)
        FacebookAnalytics.init(applicationContext)
        RemoteConfig.init()
        RealtimeDatabase.init()
        // Registers this class so onAppForegrounded and onAppBackgrounded run on process-wide
        // lifecycle events, not per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        //One time init for using the Riskified SDK
        RiskifiedUtils.start(applicationContext, false)


        //Clear any clipboard
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", "")
        // Replaces whatever is on the clipboard with an empty plain-text clip at every app start;
        // a null manager is skipped.
        clipboard?.setPrimaryClip(clip)


        //If the local cache of the country region doesn't exists inefer from sim information and save it
        if (Prefs.userSelectCountryRegion.isNullOrEmpty()) {
            //Let's not care if empty
            Prefs.userSelectCountryRegion =
                AppUtils.getNetworkCountryIso(this).toUpperCase(Locale.getDefault())
        }

        if (FacebookSdk.isInitialized() && BuildConfig.FLAVOR == "prod") {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        Timber.d("onAppForegrounded")

        // Set true on ON_START and cleared on ON_STOP, so it stays true while the app is paused
        // yet still started.
        ActiveSession.inForeground = true
        GoogleAnalytics.logSessionStart()
        // Started again on every return to the foreground.
        startService(Intent(baseContext, OnClearFromRecentService::class.java))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        Timber.d("onAppBackgrounded")
        ActiveSession.inForeground = false
    }
}
