/*
 * Flags rooted devices from two signals: the build tags, and a fixed list of su and Superuser file
 * paths probed on disk.
 */
package com.zalvomex.moola.ui.common.utils

import android.os.Build
import java.io.File

class RootUtils {
    companion object {
        private val suPaths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su"
        )

        /**
         * A device counts as rooted when its build is signed with test keys or an su binary (or
         * the Superuser app) is present.
         */
        fun isDeviceRooted(): Boolean {
            // Build.TAGS can be null, and the ?. call makes a null tag list count as no test keys.
            // The path check stops at the first file it finds.
            return Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
        }
    }
}
