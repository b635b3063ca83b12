package com.zalvomex.moolaapi.database

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

/**
 * The database class used for storage of [Payment] data by ObjectBox
 *
 * @property id The local id of the [Payment] . This is declared as a [Long?] and is automatically assigned the
 * current max Id in the [PaymentBox] by ObjectBox, plus one
 * @property userId The id of the current Moola User. This is declared as a [Long]
 * @property paymentMethod The payment method of the [Payment] . This is declared as a [MoolaPaymentMethod],
 * and the getter and setter methods follow ObjectBox's [PropertyConverter]
 *
 * See [MoolaPaymentMethodConverter] for details
 */
@Entity
data class Payment(
    @Id var id: Long? = 0L,
    var userId: Long,
    @Convert(
        converter = MoolaPaymentMethodConverter::class,
        dbType = String::class
    ) var paymentMethod: MoolaPaymentMethod
) {
    /**
     * A nested class required by ObjectBox to store [MoolaPaymentMethod] objects in the [PaymentBox]
     *
     * ObjectBox requires a PropertyConverter interface to allow [MoolaPaymentMethod] type objects to be saved in the
     * [PaymentBox]. The [MoolaPaymentMethodConverter] class contains the [convertToDatabaseValue] and
     * [convertToEntityProperty] methods, where a [MoolaPaymentMethod] object is put into the database as a [String],
     * and a [MoolaPaymentMethod] object is retrieved from the database as a [String]
     */

    class MoolaPaymentMethodConverter : PropertyConverter<MoolaPaymentMethod, String> {

        /**
         * A method required by ObjectBox to allow it to save a [MoolaPaymentMethod] object in the [PaymentBox]
         *
         * Since data entry and retrieval by ObjectBox is through entity property objects, and not Strings, this
         * method is necessary to allow the [Payment] class to save a
         * [MoolaPaymentMethod] object in the database.
         *
         * @param entityProperty The entity property. This is a [MoolaPaymentMethod] object
         *
         * @return A [String]
         */

        override fun convertToDatabaseValue(entityProperty: MoolaPaymentMethod): String {
            // The TypeToken fixes the Gson type to MoolaPaymentMethod, so the stored JSON uses
            // that type's fields rather than whatever runtime subclass is passed in.
            val type = object : TypeToken<MoolaPaymentMethod>() {}.type
            // A new Gson instance is built on every call; the result is the JSON string ObjectBox
            // stores in the String column declared by the Convert annotation.
            return Gson().toJson(entityProperty, type)
        }

        /**
         * A method required by ObjectBox to allow it to retrieve a [MoolaPaymentMethod] object in the [PaymentBox]
         *
         * Since data entry and retrieval by ObjectBox is through entity property objects, and not Strings, this
         * method is necessary to allow the [Payment] class to retrieve a
         * [MoolaPaymentMethod] object in the database.
         *
         * @param databaseValue The database value. This is a [String?]
         *
         * @return The entity property. This is a [MoolaPaymentMethod] object
         */

        override fun convertToEntityProperty(databaseValue: String?): MoolaPaymentMethod {
            // Reading uses the same TypeToken as writing, so a stored row only round-trips while
            // MoolaPaymentMethod keeps field names compatible with the saved JSON.
            val type = object : TypeToken<MoolaPaymentMethod>() {}.type
            // Gson returns null for a null input string, although the declared return type is
            // non-null MoolaPaymentMethod.
            return Gson().fromJson(databaseValue, type)
        }
    }
}
