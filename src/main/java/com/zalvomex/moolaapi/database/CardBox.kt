/*
 * Stores and reads the signed-in user's cards in an ObjectBox box, caches their front and back
 * images as files in a private app directory, and keeps a per-merchant record of when a wallet
 * card was last opened or pinned. Most reads filter on Prefs.userId with a non-null assertion, so
 * that value must be set before they run. putCardsIntoObjectBox merges a server card list into the
 * box, downloading images through Glide and skipping cards that have a pending DELETE command in
 * CommandBox. addCard and deleteCard record a command in CommandBox before changing the box. The
 * server-side cardId is separate from the ObjectBox id, and addCard copies the ObjectBox id across
 * to overwrite an existing entry.
 */
package com.zalvomex.moolaapi.database

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.util.Log

import com.bumptech.glide.Glide
import com.zalvomex.moolaapi.common.ApiUtils
import com.zalvomex.moolaapi.common.getDecryptString
import com.zalvomex.moolaapi.model.MerchantFromCard
import com.zalvomex.moolaapi.model.Operand
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.model.SyncCardResponse
import com.zalvomex.moolaapi.net.imgUrl

import io.objectbox.Box
import io.objectbox.kotlin.query

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class CardBox {
    companion object {
        /**
         * A getter, so the box is looked up from ObjectBox.boxStore on every access rather than
         * held in a field.
         */
        private val cardBox: Box<Card> get() = ObjectBox.boxStore.boxFor(Card::class.java)
        /**
         * Uses the application context so no Activity is held, and getDir creates the private
         * "images" directory when it does not exist yet.
         */
        fun getImageDir(context: Context): File {

            return ContextWrapper(context.applicationContext).getDir("images", Context.MODE_PRIVATE);
        }

        fun isFileExist(context: Context, filename: String): Boolean {
            val file = File(getImageDir(context), filename)
            // A zero-length file counts as missing. The whole file is read into memory just to
            // check its length.
            return file.exists() && file.readBytes().isNotEmpty()
        }


        /**
         * Writes only when no file exists yet, so an existing image is never replaced. The path is
         * returned even when compression or writing failed.
         */
        fun saveImgToFile(context: Context, pathName: String, bmp: Bitmap): String {
            val file =
                File(getImageDir(context), pathName)

            if (!file.exists()) {
                var fos: OutputStream? = null
                try {
                    fos = FileOutputStream(file)
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return file.absolutePath
        }

        /**
         * The bitmap is scaled to a fixed 960 by 600 whatever its aspect ratio, compressed to JPEG
         * at quality 80, and then passed through ApiUtils.encryptBytes. Anything reading this file
         * has to decrypt it first.
         */
        fun saveAndEncryptImgToFile(context: Context, pathName: String, bmp: Bitmap): String {
            val file =
                File(getImageDir(context), pathName)

            if (!file.exists()) {
                val bos = ByteArrayOutputStream()
                val scaledBmp = Bitmap.createScaledBitmap(bmp, 960, 600, false)
                try {
                    scaledBmp.compress(Bitmap.CompressFormat.JPEG, 80, bos)
                    file.writeBytes(ApiUtils.encryptBytes(bos.toByteArray()))
                    // Reads the file back only to log the size of the encrypted bytes.
                    Log.e("fileSize", file.readBytes().size.toString())

                    bos.flush()
                    bos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return file.absolutePath
        }

        /**
         * Stores the bytes unchanged, with no decoding or re-encoding, and again only when the
         * file is absent.
         */
        private fun saveBytesToFile(context: Context, pathName: String, imgBytes: ByteArray): String {
            val file =
                File(getImageDir(context), pathName)

            if (!file.exists()) {
                file.writeBytes(imgBytes)
            }
            return file.absolutePath
        }

        /**
         * Returns null when the card has no front filename or when any step throws. The return
         * inside let exits the whole function with the saved path. Images whose source is "User"
         * keep their downloaded bytes, while all other sources are decoded to a Bitmap and
         * re-encoded as JPEG.
         */
        private fun saveFrontImageToFile(context: Context, card: Card): String? {
            return card.frontImgFilename?.let {
                try {
                    if (card.frontImgSource == "User")
                    {

                        // submit().get() waits until Glide finishes the load. download gives a
                        // File from Glide's cache, and readBytes copies its contents.
                        val cardImg = Glide.with(context).download(it.imgUrl).submit().get()
                        return saveBytesToFile(context, it, cardImg.readBytes())
                    } else {
                        val cardImg = Glide.with(context).asBitmap().load(it.imgUrl).submit().get()
                        return saveImgToFile(context, it, cardImg)
                    }


                    }
                catch (e: Exception) {
                    null
                }
            }
        }

        /**
         * Unlike the front image, the back image is always saved as the raw downloaded bytes,
         * whatever its source.
         */
        private fun saveBackImageToFile(context: Context, card: Card): String? {
            return card.backImgFilename?.let {
                try {
                    val cardImg = Glide.with(context).download(it.imgUrl).submit().get()
                    return saveBytesToFile(context, it, cardImg.readBytes())
                } catch (e: Exception) {
                    null
                }
            }
        }

        fun removeAllCardsFromObjectBox() {
            // Removes only the current user's cards; cards stored under other user ids stay.
            cardBox.remove(getCardsFromObjectBox())
        }

        fun isCardBoxEmpty(): Boolean {
            val query = cardBox.query {
                equal(Card_.userId, Prefs.userId!!)
            }
            return query.find().isEmpty()
        }

        fun getCardsFromObjectBox(): List<Card> {
            val query = cardBox.query {
                equal(Card_.userId, Prefs.userId!!)
            }
            return query.find()
        }

        /**
         * Returns true whether or not a matching card was found. response.cardId must be non-null
         * or the assertion throws.
         */
        fun updateCardFromCommandsResponse(response: SyncCardResponse): Boolean {
            val query = cardBox.query {
                equal(Card_.userId, Prefs.userId!!)
                and()
                equal(Card_.cardId, response.cardId!!)
            }
            query.findFirst()?.apply {
                this.frontImgId = response.frontImgId
                this.backImgId = response.backImgId
                cardBox.put(this)
            }
            return true
        }

        fun changeShowNewToFalse(cards: List<Card>?) {
            // Writes the cards exactly as given, so the caller must set showNew on them before
            // calling.
            cardBox.put(cards)
        }

        suspend fun putCardsIntoObjectBox(
            context: Context,
            cards: List<Card>?,
            firstLoad: Boolean? = false
        ): List<Card> {
            // isEmpty checks the whole box, across every user. When it is empty, every incoming
            // card is inserted with its images. showNew is false on a first load; otherwise it is
            // true only when dealId is set, for example dealId 5 with firstLoad false gives true.
            if (cardBox.isEmpty) {
                cards?.forEach { card ->
                    card.userId = Prefs.userId!!
                    card.frontImgPath = saveFrontImageToFile(context, card)
                    card.backImgPath = saveBackImageToFile(context, card)
                    card.showNew = if (firstLoad == true) false else (card.dealId != null)
                    cardBox.put(card)
                }
            } else {
                cards?.forEach { card ->
                    val query = cardBox.query {
                        equal(Card_.cardId, card.cardId!!)
                    }
                    val savedCard = query.findFirst()
                    // The command list is loaded again for each incoming card.
                    val commandsFromObjectBox = CommandBox.getCommandsFromObjectBox()
                    val hasDeleteCommand =
                        commandsFromObjectBox.any { it.cardId == savedCard?.cardId && it.operand == Operand.DELETE.name }
                    if (hasDeleteCommand) {
                        return@forEach
                    }
                    // New cards get their images downloaded. For cards already stored, only
                    // merchant is refreshed, and their other fields and image paths stay as they
                    // are.
                    if (savedCard == null) {
                        card.userId = Prefs.userId!!
                        card.frontImgPath = saveFrontImageToFile(context, card)
                        card.backImgPath = saveBackImageToFile(context, card)
                        card.showNew = card.dealId != null
                        cardBox.put(card)
                    } else {
                        savedCard.apply {
                            this.merchant = card.merchant
                            cardBox.put(this)
                        }
                    }
                }
            }
            // Returns every card in the box, not only the current user's.
            return cardBox.all
        }


        fun updateCardBalance(cardId: Long, balanceInCents: Int) {
            val query = cardBox.query {
                equal(Card_.cardId, cardId)
            }
            query.findFirst()?.apply {
                this.balanceInCents = balanceInCents
                cardBox.put(this)
            }
        }

        /**
         * Yields the merchant id only for preregistered merchants and null otherwise.
         */
        fun getMerchantIdFromMerchant(merchant: Merchant?): Long? {
            return (
                    if (merchant != null && merchant.isPreregistered()) merchant.id else null
                    )
        }


        fun getCardFromId(cardId: Long? = -1): Card? {
            return getCardsFromObjectBox().firstOrNull { it.cardId == cardId }
        }

        /**
         * Finds the merchant of the card with this cardId, then returns the user's cards with the
         * same customMerchantId, newest dateCreated first. If no card matches, the key is null, so
         * the result is the cards whose merchant or customMerchantId is null.
         */
        fun getCardsFromId(cardId: Long? = -1): List<Card> {
            return getCardsFromObjectBox().filter { it.merchant?.customMerchantId == getMerchantFromCardObjectFromCardId(cardId)?.customMerchantId }.sortedByDescending{it.dateCreated}
        }
        fun getCardFromCustomMerchantId(customMerchantId: String): List<Card> {
            return getCardsFromObjectBox().filter { it.merchant?.customMerchantId == customMerchantId }.sortedByDescending{it.dateCreated}
        }

        private fun getMerchantFromCardObjectFromCardId(cardId: Long? = -1): MerchantFromCard? {
            val query = cardBox.query {
                // A null cardId fails the non-null assertion and throws.
                equal(Card_.cardId, cardId!!)
            }
            return query.findFirst()?.merchant
        }

        /**
         * Decrypts every stored barcode to compare it with the plain number, and scans all cards
         * in the box, not only the current user's.
         */
        fun isCardExist(cardNumber: String, customMerchantId: String): Boolean {
            return cardBox.all.any {
                getDecryptString(it.barcodeNo) == cardNumber && it.merchant?.customMerchantId == customMerchantId
            }
        }

        /**
         * Leaves out the card with the given cardId, so a card being edited is not reported as a
         * duplicate of itself.
         */
        fun isCardExist(cardId: Long?, cardNumber: String, customMerchantId: String): Boolean {
            return getCardsFromObjectBox().filter { it.cardId != cardId }.any {
                getDecryptString(it.barcodeNo) == cardNumber && it.merchant?.customMerchantId == customMerchantId
            }
        }

        /**
         * The command is recorded before the card is stored. A merchant without an id is saved as
         * a new Merchant first, and a null companyName makes the assertion throw.
         */
        fun addCard(card: Card, context: Context) : Card {
            CommandBox.putCommandsIntoObjectBox(card, context)
            if (card.merchant?.id == null) {
                val merchant = Merchant(
                    customMerchantId = card.merchant?.customMerchantId,
                    userId = Prefs.userId!!,
                    companyName = card.merchant?.companyName!!,
                    defaultBarcodeType = card.merchant?.defaultBarcodeType,
                    type = card.merchant?.type
                )
                MerchantBox.putMerchantsIntoObjectBox(listOf(merchant))
            }
            val query = getCardsFromObjectBox().firstOrNull { it.cardId == card.cardId }
            // Taking the stored entity's ObjectBox id makes the put below overwrite that entry
            // instead of adding a second one.
            query?.let {
                // replace card with new card if it exists
                card.id = it.id
            }
            val cardId = cardBox.put(card)
            // Returns the entity read back from the box under the id that put returned.
            return cardBox.get(cardId)
        }

        fun deleteCard(cardId: Long, context: Context) {
            val query = getCardsFromObjectBox().firstOrNull { it.cardId == cardId }
            query?.let {
                // The DELETE command is what makes putCardsIntoObjectBox skip this card if a later
                // server sync still lists it.
                CommandBox.putCommandsIntoObjectBox(it, context, Operand.DELETE.name)
                cardBox.remove(it)
            }
        }

        /**
         * With seen true, returns cards whose handshakeSeen is true. With seen false, returns
         * cards whose handshakeSeen is not true and whose orderId is set. The query is not limited
         * to the current user, and cards with a null cardId are left out of the list.
         */
        fun getCardIdsByHandShakeSeen(seen: Boolean): List<Long> {
            val query = cardBox.query {
                if (seen) {
                    equal(Card_.handshakeSeen, true)
                } else {
                    notEqual(Card_.handshakeSeen, true)
                    and()
                    notNull(Card_.orderId)
                }
            }
            return ArrayList<Long>().also { list ->
                query.find().takeIf { it.isNotEmpty() }
                    ?.forEach {
                        it.cardId?.let { v -> list.add(v) }
                    }
            }
        }

        /**
         * Same selection as the seen query, applied to handshakeOpened.
         */
        fun getCardIdsByHandShakeOpened(opened: Boolean): List<Long> {
            val query = cardBox.query {
                if (opened) {
                    equal(Card_.handshakeOpened, true)
                } else {
                    // only test for handshake opened if there are orders
                    notEqual(Card_.handshakeOpened, true)
                    and()
                    notNull(Card_.orderId)
                }
            }
            return ArrayList<Long>().also { list ->
                query.find().takeIf { it.isNotEmpty() }
                    ?.forEach {
                        it.cardId?.let { v -> list.add(v) }
                    }
            }}

        /**
         * A null flag leaves that field unchanged, so callers can update one flag without touching
         * the other.
         */
        fun updateCardHandShake(cardId: Long, handshakeSeen: Boolean?, handshakeOpened:Boolean?) {
            val query = cardBox.query {
                equal(Card_.cardId, cardId)
            }
            query.findFirst()?.apply {
                handshakeSeen?.let { this.handshakeSeen = it }
                handshakeOpened?.let { this.handshakeOpened = it }
                cardBox.put(this)
            }
        }

        /**
         * A separate box holds one date-tracking record per customMerchantId.
         */
        private val cardDateTrackBox: Box<WalletCardDateTrack> get() = ObjectBox.boxStore.boxFor(WalletCardDateTrack::class.java)
        fun removeAllDateTrack() {
            cardDateTrackBox.removeAll()
        }
        /**
         * Returns null when the merchant has no record or has never been opened.
         */
        fun getCardDateAccess(customMerchantId: String): Long? {
            val query = cardDateTrackBox.query {
                equal(WalletCardDateTrack_.customMerchantId, customMerchantId)
            }
            return query.findFirst()?.dateAccessed
        }
        fun getCardDatePinned(customMerchantId: String): Long? {
            val query = cardDateTrackBox.query {
                equal(WalletCardDateTrack_.customMerchantId, customMerchantId)
            }
            return query.findFirst()?.datePinned
        }
        /**
         * Stamps the current time on the existing record. When there is none, it creates one using
         * a timestamp as its id and leaves datePinned null.
         */
        fun updateCardDateAccess(customMerchantId: String) {
            val query = cardDateTrackBox.query {
                equal(WalletCardDateTrack_.customMerchantId, customMerchantId)
            }
            val track = query.findFirst()
            track?.let {
                it.dateAccessed = System.currentTimeMillis()
                cardDateTrackBox.put(it)
            } ?: run {
                cardDateTrackBox.put(
                    WalletCardDateTrack(
                        id = System.currentTimeMillis(),
                        customMerchantId = customMerchantId,
                        dateAccessed = System.currentTimeMillis(),
                        datePinned = null,
                    )
                )
            }
        }
        /**
         * Pinning stamps the current time and unpinning clears datePinned. Unpinning a merchant
         * that has no record creates nothing.
         */
        fun updateCardDatePinned(customMerchantId: String, pin: Boolean) {
            val query = cardDateTrackBox.query {
                equal(WalletCardDateTrack_.customMerchantId, customMerchantId)
            }
            val track = query.findFirst()
            track?.let {
                if (pin) it.datePinned = System.currentTimeMillis() else it.datePinned = null
                cardDateTrackBox.put(it)
            } ?: run {
                if (pin) {
                    cardDateTrackBox.put(
                        WalletCardDateTrack(
                            id = System.currentTimeMillis(),
                            customMerchantId = customMerchantId,
                            dateAccessed = null,
                            datePinned = System.currentTimeMillis(),
                        )
                    )
                }
            }
        }


    }
}
