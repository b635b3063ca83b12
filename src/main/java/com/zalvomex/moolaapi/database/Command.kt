/*
 * Defines an ObjectBox entity for a card command. The cardId is assignable, so the caller's value,
 * or the creation time in milliseconds by default, becomes the stored key. The merchant and the
 * front and back base64 images are nested objects saved as JSON strings through Gson converters
 * and rebuilt on load. Timestamps and the idempotent key default to the current time.
 */
package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.model.ImgBase64
import com.zalvomex.moolaapi.model.MerchantFromCard
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
data class Command(
        @Id(assignable = true) var cardId: Long? = System.currentTimeMillis(),
        var userId: Long? = null,
        var operand: String,
        var idempotentKey: Long? = System.currentTimeMillis(),
        var name: String?,
        @Convert(converter = MerchantConverter::class, dbType = String::class)
        var merchant: MerchantFromCard? = null,
        var barcodeNo: String,
        var barcodeType: String? = null,
        var pinCode: String? = null,
        var frontImgId: Long? = null,
        @Convert(converter = ImgBase64Converter::class, dbType = String::class)
        var frontImgBase64: ImgBase64? = null,
        var backImgId: Long? = null,
        @Convert(converter = ImgBase64Converter::class, dbType = String::class)
        var backImgBase64: ImgBase64? = null,
        var balanceInCents: Int? = null,
        var dateExpired: String? = null,
        var notes: String? = null,
        var dateUpdated: Long? = System.currentTimeMillis(),
        var dateCreated: Long? = System.currentTimeMillis()
) {
    /**
     * Shared by frontImgBase64 and backImgBase64, so both image columns use the same JSON form.
     */
    class ImgBase64Converter : PropertyConverter<ImgBase64, String> {
        override fun convertToDatabaseValue(entityProperty: ImgBase64?): String {
            // A null image is written as the JSON text null, which reads back as null.
            return Gson().toJson(entityProperty, object : TypeToken<ImgBase64>() {}.type)
        }

        override fun convertToEntityProperty(databaseValue: String?): ImgBase64? {
            // The TypeToken names ImgBase64 so Gson rebuilds that class rather than a generic map.
            return Gson().fromJson(databaseValue, object : TypeToken<ImgBase64>() {}.type)
        }
    }

    class MerchantConverter : PropertyConverter<MerchantFromCard, String> {
        override fun convertToDatabaseValue(entityProperty: MerchantFromCard?): String {
            // The merchant is stored as a JSON object of its fields, and a null merchant as the
            // text null.
            return Gson().toJson(entityProperty, object : TypeToken<MerchantFromCard?>() {}.type)
        }

        override fun convertToEntityProperty(databaseValue: String?): MerchantFromCard? {
            return Gson().fromJson(databaseValue, object : TypeToken<MerchantFromCard?>() {}.type)
        }
    }
}
