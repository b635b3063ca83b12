package com.zalvomex.moolaapi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.moolaapi.common.ApiUtils
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.ObjectBox
import com.zalvomex.moolaapi.model.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDataTest {

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Prefs.init(app)
        MoolaManager.init(app) {}
        Prefs.userId = 7L
        Prefs.ownerKey = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })
        CardBox.removeAllCardsFromObjectBox()
    }

    @Test
    fun cardsAreKeptPerUserAndRemoved() {
        assertTrue(CardBox.isCardBoxEmpty())
        val card = Card(barcodeNo = ApiUtils.encryptString("6006491234"), cardId = 41L, name = "Coffee")
        ObjectBox.boxStore.boxFor(Card::class.java).put(card)
        assertNotEquals(0L, card.id)
        assertEquals("Coffee", CardBox.getCardFromId(41L)?.name)

        Prefs.userId = 8L
        assertTrue(CardBox.isCardBoxEmpty())
        Prefs.userId = 7L
        assertFalse(CardBox.isCardBoxEmpty())
        CardBox.removeAllCardsFromObjectBox()
        assertTrue(CardBox.isCardBoxEmpty())
    }

    @Test
    fun ownerKeyEncryptionRoundTripsAndFailsWithAnotherKey() {
        val secret = ApiUtils.encryptString("pin 1234")
        assertNotEquals("pin 1234", secret)
        assertEquals("pin 1234", ApiUtils.decryptToString(secret))
        Prefs.ownerKey = Base64.getEncoder().encodeToString(ByteArray(32) { 9 })
        assertNotEquals("pin 1234", ApiUtils.decryptToString(secret))
    }
}
