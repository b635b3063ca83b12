/*
 * Stores and reads Merchant entities in an ObjectBox box, mostly limited to merchants with no
 * userId or the one in Prefs.userId. Every helper reaches the box through getMerchantBox. The
 * custom-id lookups and custom-merchant writes go through getMerchantsFromObjectBox, so they share
 * its user scope and sort order. Card design images are checked with CardBox and downloaded into
 * CardBox's image directory with Glide.
 */
package com.zalvomex.moolaapi.database

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.zalvomex.moolaapi.model.CardDesigns
import com.zalvomex.moolaapi.model.MerchantFromCard
import com.zalvomex.moolaapi.model.MerchantStatus
import com.zalvomex.moolaapi.model.MerchantType
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.getImgUrl
import io.objectbox.Box
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

class MerchantBox {
    companion object {

        fun getMerchantBox(): Box<Merchant> {
            return ObjectBox.boxStore.boxFor(Merchant::class.java)
        }

        /**
         * Clears every stored merchant, whatever its userId.
         */
        fun removeAllMerchants() {
            getMerchantBox().removeAll()
        }

        /**
         * Only rows whose userId equals Prefs.userId are removed; rows with a null userId, which
         * the read methods also return, stay.
         */
        fun removeAllMerchantsFromObjectBox() {
            val merchantQuery = getMerchantBox().query().apply {
                equal(Merchant_.userId, Prefs.userId)
            }.build()

            merchantQuery.find()?.let {
                getMerchantBox().remove(it)
            }
        }

        fun isMerchantBoxEmpty() = getMerchantBox().isEmpty

        /**
         * Returns false at the first design with a null imageFilename or a file CardBox does not
         * find; an empty list gives true.
         */
        fun doesAllCardDesignsExist(
                context: Context,
                cardDesigns: MutableList<CardDesigns>
        ): Boolean {
            for (i in 0 until cardDesigns.size) {
                cardDesigns[i].imageFilename?.let {
                    val isCardDesignExist = CardBox.isFileExist(context, it)
                    if (!isCardDesignExist) {
                        return false
                    }
                } ?: let {
                    return false
                }
            }
            return true
        }

        fun putMerchantsIntoObjectBox(merchants: List<Merchant>) {
            getMerchantBox().put(merchants)
        }

        /**
         * Replaces by customMerchantId: the visible list is fetched again for each incoming
         * merchant, so one put earlier in the same list is found, and only its first match is
         * removed before the put.
         */
        fun putCustomMerchantsIntoObjectBox(merchants: List<Merchant>) {
                merchants.forEach { merchant ->
                    val merchantList = getMerchantsFromObjectBox().filter {
                        it.customMerchantId == merchant.customMerchantId
                    }

                    if (merchantList.isEmpty()) {
                        MerchantBox.putMerchantsIntoObjectBox(listOf(merchant))
                    } else {
                        val prevMerchant = merchantList.first()

                        getMerchantBox().remove(prevMerchant)
                        putMerchantsIntoObjectBox(listOf(merchant))
                    }
                }

        }

        /**
         * Draws UUIDs until none equals a customMerchantId among the current user's merchants;
         * rows with a null userId are not checked.
         */
        fun getUniqueMerchantUUID(): String {
            var uuid = UUID.randomUUID().toString()

            while (true) {
                val merchantQuery = getMerchantBox().query().apply {
                    equal(Merchant_.userId, Prefs.userId)
                    and()
                    equal(Merchant_.customMerchantId, uuid)
                }.build()

                val existingMerchants = merchantQuery.find()
                if (existingMerchants.isNullOrEmpty()) {
                    break
                } else
                    uuid = UUID.randomUUID().toString()
            }

            return uuid
        }

        fun getMerchantFromID(merchantId: Long): Merchant? {
            return getMerchantBox().get(merchantId)

        }

        /**
         * Searches only the user-scoped list, so merchants of other users are never returned.
         */
        fun getMerchantFromCustomId(customMerchantId: String?): Merchant? {
            return getMerchantsFromObjectBox().firstOrNull { it.customMerchantId == customMerchantId }
        }

        fun getMerchantCardDesignsFromId(merchantId: Long): MutableList<CardDesigns>? {
            return getMerchantFromID(merchantId)?.cardDesigns?.toMutableList()
        }

        fun getMerchantCardDesignsFromCustomId(customMerchantId: String?): MutableList<CardDesigns>? {
            return getMerchantFromCustomId(customMerchantId)?.cardDesigns?.toMutableList()
        }

        /**
         * Builds the result from the stored merchant when customMerchantId finds one, else a
         * CUSTOM entry with the given id, else a CUSTOM entry with no id.
         */
        fun getMerchantFromCardObjectFromMerchantId(
                customMerchantId: String?,
                merchantName: String? = null,
                countries: String? = null,
                barcodeFormat: String?
        ): MerchantFromCard {

            customMerchantId?.let { customID ->
                val preMerchant = getMerchantFromCustomId(customID)
                return preMerchant?.let {
                    // For a preregistered merchant the numeric id, e.g. 42 as "42", fills the
                    // custom id slot; otherwise the stored customMerchantId does.
                    MerchantFromCard(
                            preMerchant.id,
                            preMerchant.companyName,
                            if (preMerchant.isPreregistered()) preMerchant.id.toString() else preMerchant.customMerchantId,
                            preMerchant.type
                    )
                } ?: let {
                    // countries falls back to the device locale's country when null or empty, and
                    // is uppercased otherwise, so "us" becomes "US".
                    return MerchantFromCard(
                            customMerchantId = customMerchantId,
                            companyName = merchantName,
                            type = MerchantType.CUSTOM.name,
                            defaultBarcodeType = barcodeFormat,
                            countries = if (countries.isNullOrEmpty()) Locale.getDefault().country else countries.toUpperCase()
                    )
                }
            } ?: let {
                return MerchantFromCard(
                        companyName = merchantName,
                        type = MerchantType.CUSTOM.name,
                        defaultBarcodeType = barcodeFormat,
                        countries = if (countries.isNullOrEmpty()) Locale.getDefault().country else countries.toUpperCase()
                )
            }
        }

        fun saveCardDesignToFile(context: Context, pathName: String) {
            val file = File(CardBox.getImageDir(context), pathName)
            // An existing but empty file is downloaded again.
            if (!file.exists() || file.readBytes().isEmpty()) {
                try {
                    // Opening the stream creates the file before the download, so on failure the
                    // catch deletes it.
                    val out = FileOutputStream(file)
                    // get() blocks until the bitmap arrives, which Glide allows only off the main
                    // thread; it is written as JPEG at quality 100.
                    Glide.with(context).asBitmap()
                            .load(getImgUrl(pathName))
                            .submit()
                            .get()
                            .compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush()
                    out.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                    file.delete()
                }
            }
        }

        /**
         * Orders by lower-cased companyName with digit-led names last, e.g. "9Lives", "apple",
         * "Zeta" ends as "apple", "Zeta", "9Lives".
         */
        fun getMerchantsFromObjectBox(): MutableList<Merchant> {
            val merchantQuery = getMerchantBox().query().apply {
                isNull(Merchant_.userId)
                or()
                equal(Merchant_.userId, Prefs.userId)
            }.build()

            val merchants = merchantQuery.find()

            if (merchants.size > 1)
                merchants.sortBy { it.companyName.toLowerCase(Locale.getDefault()) }
            // Stable sort, so this keeps the alphabetical order within each group and moves names
            // starting with a digit after all others. An empty companyName counts as the digit group.
            merchants.sortBy { TextUtils.isDigitsOnly(it.companyName.take(1)) }

            return merchants
        }

        fun getPublishedMerchantsFromObjectBox(): MutableList<Merchant> {
            // The query selects "no user or current user"; the status condition "no status or
            // published" is then applied to that result.
            val merchantQuery = getMerchantBox().query().apply {
                isNull(Merchant_.userId)
                or()
                equal(Merchant_.userId, Prefs.userId)
            }.build()

            // status is compared case-insensitively, so "PUBLISHED" passes too.
            val merchants = merchantQuery.find().filter {
                it.status == null || it.status.equals(MerchantStatus.Published.name, true)
            }.toMutableList()

            if (merchants.size > 1)
                merchants.sortBy { it.companyName.toLowerCase(Locale.getDefault()) }
            merchants.sortBy { TextUtils.isDigitsOnly(it.companyName.take(1)) }

            return merchants
        }
    }
}
