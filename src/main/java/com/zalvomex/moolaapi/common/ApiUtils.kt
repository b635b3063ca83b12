/*
 * Static helpers for decoding bitmaps from plain or encrypted files, checking API error codes, AES
 * encryption and decryption, a bonus-adjusted dollar total and the sync timestamp. All crypto
 * helpers share the Base64 owner key read from Prefs on each call, so it must be set before they
 * are used. Most swallow exceptions and return an empty or unchanged value; decryptToByteArray
 * does not catch, so its errors reach the caller.
 */
package com.zalvomex.moolaapi.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalvomex.moolaapi.model.Prefs
import java.io.File
import org.spongycastle.util.encoders.Base64
import se.zalvomex.eccutils.SkyCrypto

class ApiUtils{
    companion object{

        /**
         * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
         */
        fun getBmpFromFile(filePath: String): Bitmap? {
            val imgFile = File(filePath)
            val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
            return myBitmap
        }

        fun getBmpFromEncryptedFile(filePath: String): Bitmap? {
            val myBitmap = File(filePath).run {
                // Reads the whole file into memory before decrypting, so a decryption error
                // propagates from here.
                val byteArray = decryptToByteArray(File(filePath).readBytes())
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            }
            return myBitmap
        }

        /**
         * Only Const.NEED_UPDATE_ERROR_CODE gives true; every other code gives false.
         */
        fun checkResponseCodeForAPIError(errorCode: Int): Boolean{
            when(errorCode){
                // 415: Unsupported Media Type
                Const.NEED_UPDATE_ERROR_CODE ->{
                    return true
                }
            }
            return false
        }

        fun encryptBytes(bytes: ByteArray? = null): ByteArray{
            return try {
                // On any failure, including a missing key, an empty array is returned.
                SkyCrypto.aesEncryptToBytes(Base64.decode(Prefs.ownerKey), bytes)
            }catch(e:Exception){
                "".toByteArray()
            }
        }

        // Decrypts the given bytes, or the string when no bytes are given
        fun decryptToByteArray(bytes: ByteArray? = null, strings: String? = null): ByteArray{
            val aesKey = Base64.decode(Prefs.ownerKey)
            return if (bytes != null) SkyCrypto.aesDecryptToBytes(aesKey, bytes)
                else SkyCrypto.aesDecryptToBytes(aesKey, strings)
        }

        fun encryptString(strings: String? = null): String {
            return try {
                SkyCrypto.aesEncrypt(Base64.decode(Prefs.ownerKey), strings)
            }catch(e:Exception){
                ""
            }
        }

        fun decryptToString(strings: String? = null): String {
            return try {
                SkyCrypto.aesDecrypt(Base64.decode(Prefs.ownerKey), strings)
            }catch(e:Exception){
                // On failure the input comes back unchanged; a null input becomes the text "null".
                strings+""
            }
        }

        fun getPercentageTotal(totalFaceVal : Long, totalBonusVal : Long) : String{
            val totalFaceValDouble = totalFaceVal.toFloat()
            val totalBonusValDouble = totalBonusVal.toFloat()
            // Bonus is a percent off the face value: 2000 and 25 give 2000 × 75 / 100 = 1500.
            val total = totalFaceValDouble * (100.0f - totalBonusValDouble) / 100.0f
            return total.getInDollarsString
        }

        fun UpdateSyncTime(){
            // Stores the current epoch time in milliseconds.
            Prefs.syncTime =  System.currentTimeMillis()
        }
    }

}
