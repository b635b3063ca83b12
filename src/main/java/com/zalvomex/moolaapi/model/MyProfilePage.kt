/*
 * Holds a profile page as one ObjectBox entity, with each nested object or list stored in a single
 * String column. Every persisted non-scalar field names a nested converter that writes the value
 * as Gson JSON and parses it back on read. The converters keep no state and build a fresh Gson per
 * call. Two fields are marked transient, so they live only in memory even though they name
 * converters.
 */
package com.zalvomex.moolaapi.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.converter.PropertyConverter

/**
 * Because the id is assignable, a caller may set it itself. The connections field has no default,
 * so every construction must pass it. The dateCreated field starts at -1 until it is set.
 */
@Entity
data class MyProfilePage(
    @Id(assignable = true)
    var id: Long? = 0,
    @Convert(converter = ProfileConverter::class, dbType = String::class)
    var profile: Profile? = null,
    @Convert(converter = ConnectionsConverter::class, dbType = String::class)
    var connections: List<Connections>?,
    @Convert(converter = BuyerConverter::class, dbType = String::class)
    var buyer: Buyer? = null,
    @Convert(converter = DealRemainingConverter::class, dbType = String::class)
    var dealRemaining: List<DealRemaining>? = null,
    var dateCreated: Long? = -1L,
    @Transient
    @Convert(converter = FavouritedMerchantsConverter::class, dbType = String::class)
    var favouritedMerchants: List<FavouritedMerchants>? = null,
    @Transient
    @Convert(converter = StringArrayConverter::class, dbType = String::class)
    var userSelectedInterests: List<String>? = null
) {
    /**
     * Used by dealRemaining. The anonymous TypeToken subclass keeps the element type, so Gson
     * builds DealRemaining objects rather than generic maps.
     */
    class DealRemainingConverter : PropertyConverter<List<DealRemaining>?, String?> {
        /**
         * A null column value parses to null, and so does the JSON text "null".
         */
        override fun convertToEntityProperty(databaseValue: String?): List<DealRemaining>? {
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<List<DealRemaining>?>() {}.type
            )
        }

        /**
         * A null list is written as the text "null", which reads back as null, so null survives a
         * round trip.
         */
        override fun convertToDatabaseValue(entityProperty: List<DealRemaining>?): String {
            return Gson().toJson(entityProperty, object : TypeToken<List<DealRemaining>?>() {}.type)
        }
    }

    /**
     * Converts the single buyer object with the same JSON round trip, but there is no element type
     * to keep.
     */
    class BuyerConverter : PropertyConverter<Buyer?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): Buyer? {
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<Buyer?>() {}.type
            )
        }

        override fun convertToDatabaseValue(entityProperty: Buyer?): String {
            return Gson().toJson(entityProperty, object : TypeToken<Buyer?>() {}.type)
        }
    }

    class GenericConverter<T> : PropertyConverter<T, String?> {
        override fun convertToEntityProperty(databaseValue: String?): T {
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<T?>() {}.type
            )
        }

        override fun convertToDatabaseValue(entityProperty: T): String {
            return Gson().toJson(entityProperty, object : TypeToken<T?>() {}.type)
        }
    }

    /**
     * Used by profile. Like BuyerConverter, it stores one object as a JSON string.
     */
    class ProfileConverter : PropertyConverter<Profile?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): Profile? {
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<Profile?>() {}.type
            )
        }

        override fun convertToDatabaseValue(entityProperty: Profile?): String {
            return Gson().toJson(entityProperty, object : TypeToken<Profile?>() {}.type)
        }
    }

    /**
     * Used by connections. The element type kept by the TypeToken lets Gson rebuild Connections
     * items.
     */
    class ConnectionsConverter : PropertyConverter<List<Connections>?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): List<Connections>? {
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<List<Connections>?>() {}.type
            )
        }

        override fun convertToDatabaseValue(entityProperty: List<Connections>?): String {
            return Gson().toJson(entityProperty, object : TypeToken<List<Connections>?>() {}.type)
        }
    }

    /**
     * Named on favouritedMerchants, which is transient, so ObjectBox does not store that field
     * through this converter.
     */
    class FavouritedMerchantsConverter : PropertyConverter<List<FavouritedMerchants>?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): List<FavouritedMerchants>? {
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<List<FavouritedMerchants>?>() {}.type
            )
        }

        override fun convertToDatabaseValue(entityProperty: List<FavouritedMerchants>?): String {
            return Gson().toJson(
                entityProperty,
                object : TypeToken<List<FavouritedMerchants>?>() {}.type
            )
        }
    }

    /**
     * Would store a list such as ["a","b"] as that JSON array text. Its field,
     * userSelectedInterests, is also transient.
     */
    class StringArrayConverter : PropertyConverter<List<String>?, String?> {
        override fun convertToEntityProperty(databaseValue: String?): List<String>? {
            return Gson().fromJson(
                databaseValue,
                object : TypeToken<List<String>?>() {}.type
            )
        }

        override fun convertToDatabaseValue(entityProperty: List<String>?): String {
            return Gson().toJson(entityProperty, object : TypeToken<List<String>?>() {}.type)
        }
    }
}
