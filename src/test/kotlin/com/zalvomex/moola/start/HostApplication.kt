/*
 * Prepares Robolectric around MoolaApplication's startup in a fixed order. It sets the SIM's
 * network country, then creates and attaches every manifest content provider, then runs the app's
 * own onCreate. Last, it replays the active network to the registered callbacks. Providers must
 * exist before super.onCreate runs, and the callbacks exist only after it.
 */
package com.zalvomex.moola.start

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.zalvomex.moola.MoolaApplication
import org.robolectric.Shadows.shadowOf

/**
 * MoolaApplication as a device starts it: the content providers of the manifest (the libraries'
 * init providers) are created before Application.onCreate. Robolectric creates them only after it
 * (robolectric/robolectric#8461), so this host does it first. The SIM's country is the system
 * property `country` (default "ca"). Network callbacks hear of the active network, as on a device.
 */
class HostApplication : MoolaApplication() {
    override fun onCreate() {
        shadowOf(getSystemService(TelephonyManager::class.java)).setNetworkCountryIso(System.getProperty("country", "ca"))
        // Each provider is built by reflection through its no-argument constructor; a null
        // provider list skips this step.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
        // A device calls a newly registered network callback back with the network it is on
        // (the app's connection monitors set ApiSession's flags from it); Robolectric does not.
        val cm = getSystemService(ConnectivityManager::class.java)
        cm.activeNetwork?.let { network -> shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) } }
    }
}
