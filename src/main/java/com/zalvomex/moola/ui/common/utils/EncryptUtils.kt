/*
 * Turns Base64 strings or files into bitmaps, decrypting them first where the method name says
 * encrypted, and wraps AES encryption and decryption of strings and bytes under the owner key
 * stored in Prefs. Each crypto helper decodes Prefs.ownerKey from Base64 afresh and passes it to
 * SkyCrypto. The encrypt helpers and decryptToString catch any exception and return a fallback,
 * while decryptToByteArray lets failures reach its caller.
 */
package com.zalvomex.moola.ui.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.zalvomex.moola.ui.common.decryptString
import com.zalvomex.moolaapi.model.Prefs
import se.zalvomex.eccutils.SkyCrypto
import java.io.File

class EncryptUtils {

    companion object {
        /**
         * Decodes Base64 text straight to image bytes, with no decryption step.
         */
        fun getBmpFromString(base64String: String): Bitmap =
            Base64.decode(base64String, Base64.DEFAULT).let {
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }

        /**
         * The decryptString extension runs before Base64 decoding, so the decrypted text must
         * itself be Base64.
         */
        fun getBmpFromEncryptedString(base64String: String): Bitmap =
            Base64.decode(base64String.decryptString, Base64.DEFAULT).let {
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }

        fun getBmpFromFile(filePath: String): Bitmap? =
            BitmapFactory.decodeFile(File(filePath).absolutePath)

        /**
         * Reads the whole file into memory and decrypts it before decoding. A missing file or a
         * failed decryption throws instead of returning null.
         */
        fun getBmpFromEncryptedFile(filePath: String): Bitmap? =
            decryptToByteArray(File(filePath).readBytes()).let {
                BitmapFactory.decodeByteArray(it, 0, it.size)
            }

        // Decrypts the given bytes if present, otherwise the given string
        fun decryptToByteArray(bytes: ByteArray? = null, strings: String? = null): ByteArray {
            // Throws if no owner key is stored, because of the !!.
            val ownerKeyBytes = org.spongycastle.util.encoders.Base64.decode(Prefs.ownerKey!!)
            return when {
                // When both arguments are given, bytes wins and strings is ignored.
                bytes != null -> SkyCrypto.aesDecryptToBytes(ownerKeyBytes, bytes)
                else -> SkyCrypto.aesDecryptToBytes(ownerKeyBytes, strings)
            }
        }

        fun encryptString(strings: String? = null): String {
            return try {
                val ownerKeyBytes = org.spongycastle.util.encoders.Base64.decode(Prefs.ownerKey!!)
                SkyCrypto.aesEncrypt(ownerKeyBytes, strings)
            } catch (e: Exception) {
                ""
            }
        }

        fun encryptBytes(bytes: ByteArray? = null): ByteArray {
            return try {
                val ownerKeyBytes = org.spongycastle.util.encoders.Base64.decode(Prefs.ownerKey!!)
                SkyCrypto.aesEncryptToBytes(ownerKeyBytes, bytes)
            } catch (e: Exception) {
                "".toByteArray()
            }
        }

        /**
         * If decryption fails, the input is returned as text instead of plaintext.
         */
        fun decryptToString(strings: String? = null): String {
            return try {
                val ownerKeyBytes = org.spongycastle.util.encoders.Base64.decode(Prefs.ownerKey!!)
                SkyCrypto.aesDecrypt(ownerKeyBytes, strings)
            } catch (e: Exception) {
                "$strings"
            }
        }
    }
}
