/*
 * Converts money amounts between cents and dollars as extension properties on Long and Float. It
 * formats them to two decimals, or to a whole number when nothing follows the point, and wraps
 * ApiUtils string encryption. The final functions expose the same properties as plain functions
 * under fixed JVM names.
 */
@file:JvmName("ExtentionsKt")

package com.zalvomex.moolaapi.common

/**
 * 5 becomes 500; a value above Long.MAX_VALUE / 100 wraps around silently.
 */
val Long.getInCents: Long
    get() {
        return this * 100
    }

val Float.getInDollars: Float
    get() {
        return this / 100
    }

val Long.getInDollars: Float
    get() {
        // Converting to Float before dividing means 250 gives 2.5 rather than integer 2.
        return this.toFloat() / 100
    }

val Long.getInDollarsString: String
    get() {
        return "%.02f".format(this.getInDollars)
    }

val Float.getInDollarsString: String
    get() {
        return "%.02f".format(this.getInDollars)
    }

val Long.getInDollarsNoDecimal: String
    get() {
        return this.getInDollars.getRoundedInt
    }

val Float.getRoundedInt: String
    get() {
        // 12.0 gives "12" and 12.5 gives "12.50". format uses the default locale, so the decimal
        // mark may be a comma.
        val floor: Float = Math.floor(this.toDouble()).toFloat()
        var result = ""
        if (this - floor == 0f) {
            result = "%.0f".format(this)
        } else {
            result = "%.02f".format(this)
        }

        return result
    }

val String.encryptString: String
    get() = ApiUtils.encryptString(this)

val String.decryptString: String
    get() = ApiUtils.decryptToString(this)

// Function forms of the properties above, as the Box helpers and Deal call them
@JvmName("inDollarsString")
fun getGetInDollarsString(cents: Long) = cents.getInDollarsString
@JvmName("inDollarsString")
fun getGetInDollarsString(cents: Float) = cents.getInDollarsString
@JvmName("inDollarsNoDecimal")
fun getGetInDollarsNoDecimal(cents: Long) = cents.getInDollarsNoDecimal
@JvmName("decryptStringOf")
fun getDecryptString(s: String) = s.decryptString
@JvmName("decryptStringOfReceiver")
fun String.getDecryptString() = decryptString
