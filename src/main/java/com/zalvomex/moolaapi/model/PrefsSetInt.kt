/*
 * Wraps one key and an untyped value as a one-argument function that puts the value into a
 * SharedPreferences editor as an Int.
 */
package com.zalvomex.moolaapi.model

import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda

internal class PrefsSetInt(private val key: String, private val value: Any?): Lambda<Unit>(1), Function1<SharedPreferences.Editor, Unit> {

    override fun invoke(editor: SharedPreferences.Editor) {
        // Any Number is accepted, and a Double 3.9 is truncated to 3.
        editor.putInt(key, (value as Number).toInt())
    }
}
