/*
 * Shared UI extensions: string encryption wrappers over EncryptUtils, touch handlers for EditText,
 * barcode and rounded-image rendering into an ImageView, and conversions between cent amounts and
 * dollar values or strings. None of them keep state between calls. The money helpers chain:
 * Long.getInDollarsNoDecimal divides by 100 and then formats the result through
 * Float.getRoundedInt.
 */
package com.zalvomex.moola.ui.common

import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.zalvomex.moola.R
import com.zalvomex.moola.model.toBarcodeFormat
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.EncryptUtils
import com.zalvomex.moolaapi.common.GlideApp

import kotlin.math.floor

import timber.log.Timber

/**
 * Decrypts the receiver through EncryptUtils on every read; nothing is cached, so each access
 * repeats the work.
 */
val String.decryptString: String
    get() = EncryptUtils.decryptToString(this)

// Function forms of decryptString, as the screens call it
@JvmName("decryptStringOfReceiver")
fun String.getDecryptString() = decryptString
@JvmName("decryptStringOf")
fun getDecryptString(s: String) = s.decryptString

/**
 * Encrypts the receiver through EncryptUtils on every read.
 */
val String.encryptString: String
    get() = EncryptUtils.encryptString(this)

/**
 * Treats a touch in the right compound-drawable area as a click. Any event whose x lies within the
 * right total padding, which includes the drawable, is consumed, and onClicked runs only on
 * ACTION_UP. Setting this replaces any other touch listener on the field, including the one from
 * setScrollableOnTouch.
 */
fun EditText.onRightDrawableClicked(onClicked: (view: EditText) -> Unit) {
    this.setOnTouchListener { v, event ->
        var hasConsumed = false
        if (v is EditText) {
            // Example: with width 400 and totalPaddingRight 60, touches at x >= 340 hit the
            // drawable, and touches left of that fall through to normal text editing.
            if (event.x >= v.width - v.totalPaddingRight) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                // Every event in the area is consumed, not only ACTION_UP, so the EditText's own
                // touch handling does not act on touches aimed at the drawable.
                hasConsumed = true
            }
        }
        hasConsumed
    }
}

/**
 * Lets a multi-line EditText scroll inside a scrolling parent. While a gesture is on the field the
 * parent is asked not to intercept touches, and the request is lifted when the finger goes up.
 * Returning false leaves every event to the EditText's own handling.
 */
fun EditText.setScrollableOnTouch() {
    this.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View, motionEvent: MotionEvent): Boolean {
            if (v is EditText) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // Masking keeps only the action code, so extra pointer-index bits cannot stop the
                // match.
                if (motionEvent.action and MotionEvent.ACTION_MASK
                    == MotionEvent.ACTION_UP
                ) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
    })
}

/**
 * Draws code as a barcode bitmap of width by height pixels into the view and returns an error
 * message, or an empty string on success. With the default format -1 it uses CODE_128, and any
 * encoding exception reaches the caller. Any other format is mapped through toBarcodeFormat, and a
 * failure is logged and returned as the exception's message, or "Invalid code" when the exception
 * has none.
 */
fun ImageView.setBarCode(code: String?, format: Int = -1, height: Int, width: Int): String {
    var errorStr = ""
    if (format == -1) {
        val multiFormatWriter = MultiFormatWriter()
        code?.trimEnd()?.trimStart()
        val bitMatrix = multiFormatWriter.encode(code, BarcodeFormat.CODE_128, width, height)
        val encoder = BarcodeEncoder()
        val bitmap = encoder.createBitmap(bitMatrix)
        setImageBitmap(bitmap)
    } else {
        try {
            val multiFormatWriter2 = MultiFormatWriter()
            code?.trimEnd()?.trimStart()
            val bitMatrix2 = multiFormatWriter2.encode(code, format.toBarcodeFormat(), width, height)
            val encoder2 = BarcodeEncoder()
            val bitmap2 = encoder2.createBitmap(bitMatrix2)
            setImageBitmap(bitmap2)
        } catch (e: Exception) {
            Timber.e(e)
            errorStr = e.message ?: "Invalid code"
        }
    }

    return errorStr
}

/**
 * Loads bmp into the view through Glide, center-cropped with corners rounded by 7 dp converted to
 * pixels using the app density. A null bitmap loads the default_front drawable with the same
 * transforms, so the placeholder has the same shape.
 */
fun ImageView.setRoundedBitmap(bmp: Bitmap?) {
    val dp = AppUtils.dp(AppUtils.getAppDensity(this.context), 7)
    // Transforms run in order, so the corners are rounded on the cropped image rather than on the
    // source before cropping.
    val requestOptions = RequestOptions().transforms(
        CenterCrop(),
        RoundedCorners(dp)
    )

    bmp?.let {
        GlideApp
            .with(this.context)
            .load(it)
            .apply(requestOptions)
            .into(this)
    } ?: run {
        GlideApp
            .with(this.context)
            .load(R.drawable.default_front)
            .apply(requestOptions)
            .into(this)
    }
}

/**
 * Amounts are held in cents; dividing by 100f gives dollars as a Float, e.g. 1999L becomes 19.99f.
 */
val Long.getInDollars
    get() = this / 100f
val Float.getInDollars
    get() = this / 100f
/**
 * Formats a whole value with no decimals and any other value with two: 25.0f gives "25" and 25.5f
 * gives "25.50". String.format uses the default locale, so the decimal separator can be a comma.
 */
val Float.getRoundedInt: String
    get() {
        return if (this - floor(this) == 0f) {
            String.format("%.0f", this)
        } else {
            String.format("%.02f", this)
        }
    }

/**
 * Example: 1250f becomes 12.5f and then "12.50".
 */
val Float.getInDollarsString
    get() = String.format("%.02f", this.getInDollars)
val Long.getInDollarsString
    get() = String.format("%.02f", this.getInDollars)

/**
 * Example: 2500L becomes 25.0f and then "25", while 2550L becomes "25.50".
 */
val Long.getInDollarsNoDecimal
    get() = this.getInDollars.getRoundedInt

/**
 * Turns whole dollars into cents: 25L becomes 2500.
 */
val Long.getInCents
    get() = this * 100
