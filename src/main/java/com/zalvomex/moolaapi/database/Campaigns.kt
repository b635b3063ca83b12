/*
 * Defines a stored campaign record whose category is kept in the database as a JSON string. The
 * nested converter turns it into text with Gson on write and back into a Categories object on
 * read.
 */
package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
class Campaigns(
    @Id(assignable = true)
    var id: Long? = 0L,

    var img: String? = null,

    @Convert(converter = CategoryConverter::class, dbType = String::class)
    val category: Categories? = null,

    val position: Int? = -1
) {
    companion object {
        /**
         * ObjectBox calls this converter on each read and write of the category column, and each
         * call builds a new Gson instance.
         */
        class CategoryConverter : PropertyConverter<Categories, String> {
            override fun convertToEntityProperty(databaseValue: String?): Categories? {
                // Gson returns null when the input string is null, so a missing stored value gives
                // a null category.
                return Gson().fromJson(databaseValue, Categories::class.java)
            }

            override fun convertToDatabaseValue(entityProperty: Categories?): String {
                return Gson().toJson(entityProperty, Categories::class.java)
            }
        }
    }
}
