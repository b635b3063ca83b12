/*
 * Defines an ObjectBox entity for a category, whose list of deals is stored as one JSON string
 * through a Gson converter and rebuilt into Deal objects on load. The isFeatured getter turns the
 * nullable featured flag into a plain Boolean.
 */
package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
class Categories(
    @Id var id: Long? = 0,
    val enumValue: String,
    val text: String? = null,
    val dealIds: List<Long>? = null,
    val featured: Boolean? = false,
    val isPromotional: Boolean? = false,

    @Convert(converter = Companion.DealArrayConverter::class, dbType = String::class)
    var deals: List<Deal>? = null
) {
    companion object {
        class ListIntegerConverter : PropertyConverter<List<Long>?, String> {
            override fun convertToDatabaseValue(entityProperty: List<Long>?): String {
                return Gson().toJson(entityProperty, object : TypeToken<List<Long>?>() {}.type)
            }

            override fun convertToEntityProperty(databaseValue: String?): List<Long>? {
                return Gson().fromJson(databaseValue, object : TypeToken<List<Long>?>() {}.type)
            }
        }

        class DealArrayConverter : PropertyConverter<List<Deal>?, String> {
            override fun convertToDatabaseValue(entityProperty: List<Deal>?): String {
                // A null list is written as the JSON text null, and any other list becomes a JSON
                // array.
                return Gson().toJson(entityProperty, object : TypeToken<List<Deal>?>() {}.type)
            }

            override fun convertToEntityProperty(databaseValue: String?): List<Deal>? {
                // A null column and the text null both read back as a null list. The TypeToken
                // keeps the element type, so Gson builds Deal objects.
                return Gson().fromJson(databaseValue, object : TypeToken<List<Deal>?>() {}.type)
            }
        }
    }


    /**
     * Null and false both give false; only an explicit true counts as featured.
     */
    val isFeatured: Boolean get() {
        return featured == true
    }
}
