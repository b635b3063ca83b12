package com.zalvomex.moola

import timber.log.Timber

class ReleaseTree : Timber.Tree() {
    /**
     * The empty body discards every priority, tag, message and throwable.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // release builds drop all log output
    }
}
