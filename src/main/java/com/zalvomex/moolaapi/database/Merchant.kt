/*
 * Stores a merchant as an ObjectBox entity: plain fields become columns, and the structured fields
 * (balance check, card designs, keywords, categories, barcode) are written to string columns as
 * Gson JSON by the nested converters. ObjectBox calls a converter's convertToDatabaseValue on put
 * and its convertToEntityProperty on read, so the stored text follows whatever Gson produces for
 * the model classes. The status and type checks compare plain string fields against enum constant
 * names.
 */
package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.model.BalanceCheck
import com.zalvomex.moolaapi.model.Barcode
import com.zalvomex.moolaapi.model.BarcodeStatus
import com.zalvomex.moolaapi.model.CardDesigns
import com.zalvomex.moolaapi.model.Category
import com.zalvomex.moolaapi.model.MerchantStatus
import com.zalvomex.moolaapi.model.MerchantType
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.util.Locale

/**
 * The id is assignable, so callers may set their own value instead of leaving it to the store.
 * searchName is a default argument, evaluated once when the object is built. For example, "Joe's
 * Café 2" is lowercased to "joe's café 2", and then every character outside A-Z, a-z and 0-9 is
 * dropped, giving "joescaf2". Changing companyName later does not recompute it.
 */
@Entity
data class Merchant(
    @Id(assignable = true)
    var id: Long? = 0L,
    var customMerchantId: String? = null,
    var userId: Long? = null,
    var companyName: String,
    var status: String? = null,
    var programType: String? = null,
    var companyWebsite: String? = null,
    var logoImageId: Long? = null,
    var logoFilename: String? = null,
    @Convert(converter = BalanceCheckConverter::class, dbType = String::class)
    var balanceCheck: BalanceCheck? = null,
    @Convert(converter = CardDesignsConverter::class, dbType = String::class)
    var cardDesigns: List<CardDesigns>? = null,
    @Convert(converter = KeywordsConverter::class, dbType = String::class)
    var keywords: List<String>? = null,
    @Convert(converter = CategoriesConverter::class, dbType = String::class)
    var categories: List<Category>? = null,
    @Convert(converter = BarcodeConverter::class, dbType = String::class)
    var barcodeType: Barcode? = null,
    var searchName: String = companyName.toLowerCase(Locale.getDefault()).replace("[^A-Za-z0-9]".toRegex(), ""),
    var dateCreated: Long? = null,
    var dateUpdated: Long? = null,
    var type: String? = null,
    var countries: String? = null,
    var defaultBarcodeType: String? = null,
    var locationSearchTerm: String? = null,
    var barcodeStatus: String? = null,
    var onlineOnly: Boolean? = false,
    var hasMarketPlace: Boolean? = false,
    var bitcoinNotAllowed: Boolean? = false,
    var moolaShareUrl: String? = null
) {

    /**
     * Matches the enum constant name exactly and case-sensitively, so a null or differently
     * spelled value yields false; the checks below follow the same rule against barcodeStatus or
     * status.
     */
    fun isPreregistered() = type == MerchantType.PRE_REGISTERED.name

    fun isUnverified() = barcodeStatus == BarcodeStatus.Unverified.name

    fun isVerified() = barcodeStatus == BarcodeStatus.Verified.name

    fun isStorageOnly() = barcodeStatus == BarcodeStatus.StorageOnly.name

    fun isArchived() = status == MerchantStatus.Archived.name

    fun isPublished() = status == MerchantStatus.Published.name


    companion object {

        class CategoriesConverter : PropertyConverter<List<Category?>, String> {
            override fun convertToDatabaseValue(entityProperty: List<Category?>?): String {
                // The anonymous TypeToken subclass keeps the full List<Category> type at runtime,
                // so Gson knows the element type and rebuilds Category objects rather than generic
                // maps.
                val type = object : TypeToken<List<Category>>() {}.type
                // Gson writes a null list as the JSON text null rather than failing.
                return Gson().toJson(entityProperty, type)
            }

            override fun convertToEntityProperty(databaseValue: String?): List<Category?> {
                val type = object : TypeToken<List<Category>>() {}.type
                return Gson().fromJson(databaseValue, type)
            }
        }

        /**
         * Keywords are stored as a JSON array of strings, such as ["gift","cards"], and read back
         * through the same list TypeToken approach.
         */
        class KeywordsConverter : PropertyConverter<List<String?>, String> {
            override fun convertToDatabaseValue(entityProperty: List<String?>?): String {
                val type = object : TypeToken<List<String>>() {}.type
                return Gson().toJson(entityProperty, type)
            }

            override fun convertToEntityProperty(databaseValue: String?): List<String?> {
                val type = object : TypeToken<List<String?>>() {}.type
                return Gson().fromJson(databaseValue, type)
            }
        }

        /**
         * Works like the categories converter, with CardDesigns as the element type, so each
         * design round-trips as a JSON object inside an array.
         */
        class CardDesignsConverter : PropertyConverter<List<CardDesigns>, String> {
            override fun convertToDatabaseValue(entityProperty: List<CardDesigns>?): String {
                val type = object : TypeToken<List<CardDesigns>>() {}.type
                return Gson().toJson(entityProperty, type)
            }

            override fun convertToEntityProperty(databaseValue: String?): List<CardDesigns> {
                val type = object : TypeToken<List<CardDesigns>>() {}.type
                return Gson().fromJson(databaseValue, type)
            }
        }

        /**
         * Barcode is not generic, so its class object alone tells Gson the type in both
         * directions; BalanceCheckConverter below works the same way.
         */
        class BarcodeConverter : PropertyConverter<Barcode, String> {
            override fun convertToDatabaseValue(entityProperty: Barcode?): String {
                return Gson().toJson(entityProperty, Barcode::class.java)
            }

            override fun convertToEntityProperty(databaseValue: String?): Barcode? {
                return Gson().fromJson(databaseValue, Barcode::class.java)
            }
        }

        class BalanceCheckConverter : PropertyConverter<BalanceCheck?, String> {
            override fun convertToDatabaseValue(entityProperty: BalanceCheck?): String {
                return Gson().toJson(entityProperty, BalanceCheck::class.java)
            }

            override fun convertToEntityProperty(databaseValue: String?): BalanceCheck? {
                return Gson().fromJson(databaseValue, BalanceCheck::class.java)
            }
        }

        /**
         * Serialises a value of the type parameter T to JSON and back, taking the type Gson uses
         * from a TypeToken built over T.
         */
        class GenericConverter<T> : PropertyConverter<T, String> {

            override fun convertToDatabaseValue(entityProperty: T?): String {
                val type = object : TypeToken<T?>() {}.type
                return Gson().toJson(entityProperty, type)
            }

            override fun convertToEntityProperty(databaseValue: String?): T {
                val type = object : TypeToken<T>() {}.type
                return Gson().fromJson(databaseValue, type)
            }
        }
    }
}
