package com.zalvomex.btcpay.util

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

/**
 * Utilities for any BTC related stuff
 */
class BTCUtils {

    companion object {
        /**
         * Returns the formatted string for encoding to a QR code image
         * @param address The BTC address to encode into the QR code image
         * @param amount The number of BTC request
         */
        fun formatQRCodeSourceString(address: String, amount: String): String {
            // Address and amount are inserted unescaped, so they must already be valid URI text;
            // for example address "abc" with amount "0.5" gives "bitcoin:abc?amount=0.5".
            return "bitcoin:$address?amount=$amount"
        }


        /**
         * Encodes string into a QR code for a bitcoin address
         *
         * @param source The text to encode
         * @return A 500x500 black and white QR code bitmap
         * @throws WriterException
         */
        fun encodeQRCodeAsBitmap(source: String): Bitmap? {
            Log.d("QR CODE IMAGE SOURCE", source)
            val result: BitMatrix
            try {
                // Options
                val hints = Hashtable<EncodeHintType, Any>()
                // Level H lets the code survive the most damage at the cost of a denser pattern.
                hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                // Zero margin means no quiet zone is drawn; the caller must leave white space
                // around the image.
                hints[EncodeHintType.MARGIN] = 0

                // Both failures are rethrown unchanged, so this method never returns null despite
                // its nullable type.
                result = MultiFormatWriter().encode(source, BarcodeFormat.QR_CODE, 500, 500, hints)
            } catch (iae: IllegalArgumentException) {
                // Unsupported format
                throw iae
            } catch (e: WriterException) {
                throw e
            }

            val w = result.width
            val h = result.height
            val pixels = IntArray(w * h)
            for (y in 0 until h) {
                val offset = y * w
                for (x in 0 until w) {
                    // Pixels are laid out row by row: index y * width + x.
                    pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
                }
            }

            return Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.ARGB_8888)
        }
    }
}
