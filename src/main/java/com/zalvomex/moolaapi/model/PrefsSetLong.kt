/*
 * Wraps one key and an untyped value as a one-argument function that puts the value into a
 * SharedPreferences editor as a Long.
 */
package com.zalvomex.moolaapi.model

import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda

internal class PrefsSetLong(private val key: String, private val value: Any?): Lambda<Unit>(1), Function1<SharedPreferences.Editor, Unit> {

    override fun invoke(editor: SharedPreferences.Editor) {
        // Any Number is accepted, so an Int 7 is stored as 7L.
        editor.putLong(key, (value as Number).toLong())
    }
}
