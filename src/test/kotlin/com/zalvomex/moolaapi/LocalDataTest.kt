/*
 * Checks, under Robolectric with a bare Application so no app start-up runs, the local rules under
 * the jobs and screens. These are encryption with the owner key kept in Prefs, Prefs defaults,
 * purge and the environment flag, the BTC invoice QR code, dollar formatting, and the update check
 * on versionJSON. setUp gives Prefs the application context and the same 32-byte owner key before
 * every test, so tests that change the key all start from one known key.
 */
package com.zalvomex.moolaapi

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zalvomex.btcpay.util.BTCUtils
import com.zalvomex.moola.ui.common.utils.EncryptUtils
import com.zalvomex.moolaapi.common.ApiUtils
import com.zalvomex.moolaapi.common.Const.Companion.WalletSortOptions
import com.zalvomex.moolaapi.common.getInDollarsNoDecimal
import com.zalvomex.moolaapi.common.getInDollarsString
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.versionJSON
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

/** Rules under the jobs, without the app: owner-key crypto, Prefs, BTC QR codes, prices, versions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDataTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Prefs.init(app)
        // A Base64 key of 32 bytes, each byte equal to its index.
        Prefs.ownerKey = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
    }

    @Test
    fun ownerKeyEncryptsStringsBytesAndImageFiles() {
        val secret = ApiUtils.encryptString("pin 1234")
        assertNotEquals("pin 1234", secret)
        // ApiUtils and EncryptUtils must read each other's output in both directions, for strings
        // and for raw bytes including 0 and -1.
        assertEquals("pin 1234", EncryptUtils.decryptToString(secret))
        assertEquals("pin 1234", ApiUtils.decryptToString(EncryptUtils.encryptString("pin 1234")))
        val bytes = byteArrayOf(1, 2, 3, 0, -1)
        assertArrayEquals(bytes, EncryptUtils.decryptToByteArray(ApiUtils.encryptBytes(bytes)))

        // a custom card image is kept encrypted, scaled to 960x600
        val photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val path = CardBox.saveAndEncryptImgToFile(app, "front.jpg", photo)
        // The file must be non-empty and must not begin with FF D8, the JPEG start marker, so it
        // is not a plain JPEG on disk.
        assertTrue(java.io.File(path).readBytes().let { it.isNotEmpty() && !(it[0] == 0xFF.toByte() && it[1] == 0xD8.toByte()) })
        val back = ApiUtils.getBmpFromEncryptedFile(path)!!
        // A 100x50 photo comes back at 960x600 from both readers.
        assertEquals(960 to 600, back.width to back.height)
        assertEquals(960, EncryptUtils.getBmpFromEncryptedFile(path)!!.width)
    }

    @Test
    fun anotherOrMissingOwnerKeyDoesNotDecrypt() {
        val secret = ApiUtils.encryptString("pin 1234")
        // A different key must not turn the ciphertext back into the plain text with either
        // utility.
        Prefs.ownerKey = Base64.getEncoder().encodeToString(ByteArray(32) { 9 })
        assertNotEquals("pin 1234", ApiUtils.decryptToString(secret))
        assertNotEquals("pin 1234", EncryptUtils.decryptToString(secret))
        Prefs.ownerKey = null
        // With no key, encryption yields an empty string or empty bytes, and decryptToString
        // returns its input unchanged.
        assertEquals("", EncryptUtils.encryptString("pin 1234"))
        assertEquals(0, EncryptUtils.encryptBytes(byteArrayOf(1)).size)
        assertEquals(secret, EncryptUtils.decryptToString(secret))
    }

    @Test
    fun purgePrefsResetsTheAccountButKeepsPasscodeEnvironmentAndEmail() {
        assertEquals(WalletSortOptions.recentlyViewed.ordinal, Prefs.walletSortOptions)
        // Defaults before any write: a quantity threshold of 10, a time threshold of 172800 and
        // nothing saved.
        assertEquals(listOf<Any>(10, 172800L, 0L), listOf(Prefs.quantityThreshold, Prefs.timeThreshold, Prefs.totalAmountSavedCents))
        Prefs.apply {
            accessToken = "t"; passcode = "1357"; isPROD = "dev"; email = "a@example.com"
            userSelectCountryRegion = "CA"; walletSortOptions = WalletSortOptions.alphabetical.ordinal
        }
        // Purge clears the token and the region, blanks the owner key and resets the sort to
        // dateNewest; passcode, environment and email survive.
        Prefs.purgePrefs()
        assertNull(Prefs.accessToken)
        assertEquals("", Prefs.ownerKey)
        assertNull(Prefs.userSelectCountryRegion)
        assertEquals(WalletSortOptions.dateNewest.ordinal, Prefs.walletSortOptions)
        assertEquals(listOf("1357", "dev", "a@example.com"), listOf(Prefs.passcode, Prefs.isPROD, Prefs.email))
    }

    @Test
    fun environmentReadsStringsAndTheOldBooleanFlag() {
        // With nothing stored, isProd is true.
        assertTrue("unset counts as production", Prefs.isProd)
        Prefs.isPROD = "dev"
        assertFalse(Prefs.isProd)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The old boolean under "api_version" is read as "prod" when true and "dev" when false;
        // commit() writes it at once, before the read.
        prefs.edit().putBoolean("api_version", true).commit()
        assertEquals("prod", Prefs.isPROD)
        prefs.edit().putBoolean("api_version", false).commit()
        assertEquals("dev", Prefs.isPROD)
        assertFalse(Prefs.isProd)
    }

    @Test
    fun bitcoinQrCodeHoldsTheInvoiceUri() {
        val uri = BTCUtils.formatQRCodeSourceString("bc1qexample", "0.0015")
        // The QR source is a bitcoin: URI with the amount as a query parameter.
        assertEquals("bitcoin:bc1qexample?amount=0.0015", uri)
        val bmp = BTCUtils.encodeQRCodeAsBitmap(uri)!!
        assertEquals(500 to 500, bmp.width to bmp.height)
        val pixels = IntArray(500 * 500).also { bmp.getPixels(it, 0, 500, 0, 0, 500, 500) }
        // The 500x500 bitmap's pixels are decoded with ZXing's QRCodeReader and must give back the
        // same URI; empty content throws IllegalArgumentException.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(500, 500, pixels))))
        assertEquals(uri, read.text)
        assertThrows(IllegalArgumentException::class.java) { BTCUtils.encodeQRCodeAsBitmap("") }
    }

    @Test
    fun pricesAreShownInDollars() {
        // 20% off a $10.00 face value
        assertEquals("8.00", ApiUtils.getPercentageTotal(1000, 20))
        assertEquals("12.34", 1234L.getInDollarsString)
        assertEquals("15", 1500L.getInDollarsNoDecimal)
        // NoDecimal drops the cents only for whole dollars: 1500 gives "15", while 1550 keeps
        // "15.50".
        assertEquals("15.50", 1550L.getInDollarsNoDecimal)
    }

    @Test
    fun versionsOutsideTheCompatibleListMustUpdate() {
        // With compatible versions 2.0 and 2.5, 1.9 must update while 2.5 is only advised to. The
        // latest 3.0 and the in-review 3.1 need neither, and with no compatible list nothing is
        // forced.
        val v = versionJSON(latest = "3.0", app_version = listOf("2.0", "2.5"), in_review = "3.1")
        assertTrue(v.isForce("1.9") && !v.isRecommend("1.9"))
        assertTrue(v.isRecommend("2.5") && !v.isForce("2.5"))
        for (current in listOf("3.0", "3.1")) assertFalse(v.isForce(current) || v.isRecommend(current))
        assertFalse(versionJSON(latest = "3.0").isForce("1.0"))
    }
}
