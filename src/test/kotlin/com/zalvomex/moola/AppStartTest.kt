/*
 * Checks app start-up inside Robolectric: the object store, the network callbacks, the
 * notification channel, remote config defaults, the realtime database reference, the risk token
 * and clipboard clearing. It then checks region handling on a later start, and the service that
 * clears the clipboard when the task is removed. Each test gets a fresh AppHost once the stub
 * server address is set.
 */
package com.zalvomex.moola

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import com.google.firebase.database.FirebaseDatabase
import com.riskified.android_sdk.RiskifiedBeaconMain
import com.zalvomex.moola.service.CellularConnectionStateMonitor
import com.zalvomex.moola.service.ConnectionStateMonitor
import com.zalvomex.moola.service.OnClearFromRecentService
import com.zalvomex.moola.start.AppHost
import com.zalvomex.moola.ui.common.ConfigKey
import com.zalvomex.moola.ui.common.RealtimeDatabase
import com.zalvomex.moola.ui.common.RemoteConfig
import com.zalvomex.moolaapi.common.RiskifiedUtils
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.model.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MoolaApplication.onCreate as HostApplication runs it before every test, and the service it starts. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var host: AppHost
    /**
     * Read afresh on each use, from the test's application.
     */
    private val clipboard get() = host.app.getSystemService(ClipboardManager::class.java)

    @Before
    fun setUp() {
        // Points the app at the stub server before the host is made and any test step sends
        // requests.
        AppHost.server()
        host = AppHost()
    }

    @Test
    fun appStartsWhole() {
        assertFalse(ObjectBox.boxStore.isClosed)
        val callbacks = shadowOf(host.app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // Maps the callbacks to their classes and removes duplicates, so the count is 2 only when
        // both monitor types are registered, however many of each.
        assertEquals(2, callbacks.filter { it is ConnectionStateMonitor || it is CellularConnectionStateMonitor }.map { it.javaClass }.toSet().size)
        assertNotNull(host.app.getSystemService(NotificationManager::class.java).getNotificationChannel("ga_events"))
        assertEquals("Coffee,Pizza,Books,Movies", RemoteConfig.getStringValue(ConfigKey.marketplace_keywords))
        assertSame(FirebaseDatabase.getInstance().reference, RealtimeDatabase.reference)
        assertTrue(Prefs.riskifiedToken!!.isNotEmpty())
        // The beacon's session must carry the same token the app saved in Prefs.
        assertEquals(Prefs.riskifiedToken, (RiskifiedUtils.RXBeacon as RiskifiedBeaconMain).sessionToken)
        // Start-up leaves a clip with empty text rather than no clip; the !! would fail if no clip
        // were set.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text)
        // no region saved: the SIM's country ("ca" on this host)
        assertEquals("CA", Prefs.userSelectCountryRegion)
    }

    @Test
    fun aSavedRegionIsKeptAndTheClipboardClearedOnTheNextStart() {
        Prefs.userSelectCountryRegion = "US"
        // Puts text on the clipboard so that the second start has something to clear.
        clipboard.setPrimaryClip(ClipData.newPlainText("card", "6006 4912 3456"))
        // Calling onCreate again stands in for the next app start, with the same Prefs.
        host.app.onCreate()
        assertEquals("US", Prefs.userSelectCountryRegion)
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun clearFromRecentServiceClearsTheClipboardWhenTheTaskIsRemoved() {
        val service = Robolectric.buildService(OnClearFromRecentService::class.java).create().get()
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "1234"))
        service.onTaskRemoved(Intent())
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text)
        // The service must also stop itself after it clears the clipboard.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
