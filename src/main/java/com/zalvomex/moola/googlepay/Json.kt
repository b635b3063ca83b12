/*
 * Loads a JSON array either from an app asset or from a raw resource. The two companion functions
 * work the same way: read the whole text, parse it, and return an empty array on any failure.
 */
package com.zalvomex.moola.googlepay

import android.content.Context
import org.json.JSONArray

/*
 * A simple example to read file from asset
 */
class Json {

    companion object {

        fun readFromFile(context: Context, fileName: String): JSONArray {
            try {
                val inputStream = context.assets.open(fileName)
                // `use` closes the reader, and the stream under it, even when returning from
                // inside the block.
                inputStream.bufferedReader().use {
                    return JSONArray(it.readText())
                }
            } catch (e: Exception) {
                // A missing file, unreadable text or text that is not a JSON array all give an
                // empty array, so callers cannot tell these apart from an empty file.
                return JSONArray()
            }
        }

        fun readFromResources(context: Context, resource: Int): JSONArray {
            try {
                val inputStream = context.resources.openRawResource(resource)
                inputStream.bufferedReader().use {
                    return JSONArray(it.readText())
                }
            } catch (e: Exception) {
                return JSONArray()
            }
        }
    }


}
