/*
 * Wraps one key and an untyped value as a one-argument function that puts the value into a
 * SharedPreferences editor as a Boolean.
 */
package com.zalvomex.moolaapi.model

import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda

internal class PrefsSetBoolean(private val key: String, private val value: Any?): Lambda<Unit>(1), Function1<SharedPreferences.Editor, Unit> {

    override fun invoke(editor: SharedPreferences.Editor) {
        // The cast throws if the value is null or not a Boolean.
        editor.putBoolean(key, value as Boolean)
    }
}
