/*
 * Bitmap extensions that compress an image to JPEG at quality 80 and encode the bytes as
 * single-line Base64. One variant also passes the result through ApiUtils.encryptString. JvmName
 * fixes the Java-facing class name.
 */
@file:JvmName("MoolaImageKt")

package com.zalvomex.moolaapi.model

import android.graphics.Bitmap
import android.util.Base64
import com.zalvomex.moolaapi.common.ApiUtils
import java.io.ByteArrayOutputStream

/**
 * Compresses the bitmap as JPEG and returns its Base64 encoding, encrypted
 */
fun Bitmap.bitmapToEncryptedBase64String(): String {
    val stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    val bytes = stream.toByteArray()
    // NO_WRAP keeps the output on one line with no inserted newlines.
    val stringFromBytes = Base64.encodeToString(bytes, Base64.NO_WRAP)
    return ApiUtils.encryptString(stringFromBytes)
}

/**
 * Same pipeline as above, but it returns the Base64 string without encryption.
 */
fun Bitmap.bitmapToBase64String(): String {
    val stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    val bytes = stream.toByteArray()
    val stringFromBytes = Base64.encodeToString(bytes, Base64.NO_WRAP)
    return stringFromBytes
}
