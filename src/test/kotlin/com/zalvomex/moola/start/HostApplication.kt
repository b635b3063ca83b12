package com.zalvomex.moola.start

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.zalvomex.moola.MoolaApplication

/**
 * MoolaApplication as a device starts it: the content providers of the manifest (the libraries'
 * init providers) are created before Application.onCreate. Robolectric creates them only after it
 * (robolectric/robolectric#8461), so this host does it first.
 */
class HostApplication : MoolaApplication() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, info)
        }
        super.onCreate()
    }
}
