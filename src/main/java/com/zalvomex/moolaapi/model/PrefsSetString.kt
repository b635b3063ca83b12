/*
 * Wraps one key and an untyped value as a one-argument function that puts the value into a
 * SharedPreferences editor as a String.
 */
package com.zalvomex.moolaapi.model

import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda

internal class PrefsSetString(private val key: String, private val value: Any?): Lambda<Unit>(1), Function1<SharedPreferences.Editor, Unit> {

    override fun invoke(editor: SharedPreferences.Editor) {
        // A null value passes the nullable cast and is handed to putString unchanged.
        editor.putString(key, value as String?)
    }
}
