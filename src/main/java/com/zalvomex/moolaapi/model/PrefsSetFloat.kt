/*
 * Wraps one key and an untyped value as a one-argument function that puts the value into a
 * SharedPreferences editor as a Float.
 */
package com.zalvomex.moolaapi.model

import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda

internal class PrefsSetFloat(private val key: String, private val value: Any?): Lambda<Unit>(1), Function1<SharedPreferences.Editor, Unit> {

    override fun invoke(editor: SharedPreferences.Editor) {
        // Any Number is accepted, so a Double 2.5 is stored as 2.5f.
        editor.putFloat(key, (value as Number).toFloat())
    }
}
